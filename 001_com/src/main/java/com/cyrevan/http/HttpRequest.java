/*
 * Holds one request (URL, timeout, cache flag, form parameters) and builds the signed query URLs
 * the loader fetches. Most builders join base identifiers and device info from buildCommonParams,
 * then append an MD5 checksum of the query text, without host or path, as "&checksum=". The
 * numeric app id and uid come from decodeIds, which reorders the bytes of the 16-digit
 * Config.appId.
 */
package com.cyrevan.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralnevio.v4.config.Config;
import com.ralnevio.v4.download.Md5Util;
import com.cyrevan.api.DeviceInfo;

import java.util.List;

/**
 * 网络请求体
 * 
 */
public class HttpRequest {
	
	private String url;
	private int timeout;
	private boolean cache;
	private List params;
	
	public HttpRequest() {
	}
	
	private void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public HttpRequest(String url) {
		// The default timeout is 20000 ms, the same value fetchText passes explicitly.
		this.timeout = 20 * 1000;
		this.cache = false;
		this.params = null;
		this.url = url;
	}

	private void setUrl(String url) {
		this.url = url;
	}
	
	private void setCache(boolean cache) {
		this.cache = cache;
	}

	private void setParams(List params) {
		this.params = params;
	}

	public HttpRequest(String url, int timeout) {
		this(url);
		this.timeout = timeout;
	}

	private HttpRequest(String url, List params) {
		this(url);
		this.params = params;
	}

	private HttpRequest(String url, List params, int timeout) {
		this(url, timeout);
		this.params = params;
	}

	// The flag argument is not read; this constructor always enables caching.
	public HttpRequest(String url, boolean cache) {
		this(url);
		this.cache = true;
	}

	private HttpRequest(String url, boolean cache, int timeout) {
		this(url, timeout);
		this.cache = cache;
	}

	public static String buildSpaceUrl(int spaceId, Context ctx) {
		String url = unscramble("") + "/deep/space.do?";
		
		StringBuilder builder = new StringBuilder();
		String common = buildCommonParams(ctx);
		
		// The space id is appended right after the common parameters, so the checksum covers it
		// too.
		builder.append(common).append("").append(spaceId);
		String URLNOChecksum = builder.toString();	
		String checkSum = Md5Util.md5(URLNOChecksum);
		
		url += URLNOChecksum + "&checksum=" + checkSum;
		return url;
	}
	
	/**
	 * Points URL
	 * @param ctx
	 * @return
	 */
	public static String buildScoreUrl(Context ctx) {
		StringBuilder builder = new StringBuilder();
		builder.append("type=get&");
		builder.append(buildCommonParams(ctx));
		
		String URLNOChecksum = builder.toString();	
		String url = unscramble("") + "/sdk/score.do?" + URLNOChecksum;
		
		String checksum = Md5Util.md5(URLNOChecksum);
		url += "&checksum=" + checksum;
		return url;
	}
	
	/**
	 * Unlike the other builders, this one adds no checksum, and mac and idfa are inserted exactly
	 * as DeviceInfo returns them.
	 */
	public static String buildCollectionUrl(Context ctx, int state, String bundleId) {
		StringBuilder builder = new StringBuilder();
		String mac = DeviceInfo.getInfo("mac", ctx);	
		String idfa = DeviceInfo.getInfo("idfa", ctx);
		
		builder.append(unscramble("")).append("/collection/index.do?mac=")
				.append(mac).append("&idfa=").append(idfa).append("&state=").append(state).append("&bundleid=").append(bundleId);
		return builder.toString();
	}
	
	/**
	 * 点数回调Url
	 * @param value
	 * @param ctx
	 * @return
	 */
	public static String buildCallbackUrl(String value, Context ctx) {
		String url = unscramble("") + "/sdk/callback.do?";
		StringBuilder builder = new StringBuilder();
		// The checksummed text here starts with "&runningProcesses=", so the leading ampersand is
		// part of the hashed string.
		builder.append("&runningProcesses=").append(value).append("&");
		builder.append(buildCommonParams(ctx));
		
		String URLNOChecksum = builder.toString();
		url += URLNOChecksum;
		
		String checksum = Md5Util.md5(URLNOChecksum);
		url += "&checksum=" + checksum;
		return url;
	}
	
	/**
	 * 兑换点数
	 * @param value
	 * @param ctx
	 * @return
	 */
	public static String buildSpendUrl(int value, Context ctx) {
		StringBuilder builder = new StringBuilder();
		builder.append("type=spend&value=").append(value).append("&");
		builder.append(buildCommonParams(ctx));
		
		String URLNOChecksum = builder.toString();	
		String url = unscramble("") + "/sdk/score.do?" + URLNOChecksum;
		
		String checksum = Md5Util.md5(URLNOChecksum);
		url += "&checksum=" + checksum;
		return url;
	}
		
	public static String buildCallbackCheckUrl(Context ctx) {
		String common = buildCommonParams(ctx);
		String url = unscramble("") + "/sdk/callbackcheck.do?" + common;
		
		String checksum = Md5Util.md5(common);
		url += "&checksum=" + checksum;
		return url;
	}
	
	public final String getUrl() {
		return url;
	}

	public final int getTimeout() {
		return timeout;
	}

	public final List getParams() {
		return params;
	}

	public final boolean isCache() {
		return cache;
	}
	
	/**
	 * Base identifiers come first, then the DeviceInfo string after an ampersand; changing this
	 * order changes every checksum computed from it.
	 */
	public static String buildCommonParams(Context ctx) {
		StringBuilder builder = new StringBuilder(buildBaseParams());
		builder.append("&").append(DeviceInfo.getInfo(ctx));
		return builder.toString();
	}
		
	public static String buildBaseParams() {
		StringBuilder builder = new StringBuilder();
		builder.append("appid=").append(getAppIdText()).append("&uid=")
			   .append(getUidText()).append("&appuserid=").append(Config.appUserId);
		
		return builder.toString();
	}
	
	public static void setAppInfo(String appId, String appUserId) {
		Config.appId = appId;
		Config.appUserId = appUserId;
	
	}
	
	private static String readAppKey(Context ctx) {
		String value = "";
    	PackageManager pm = ctx.getPackageManager();
        try {
			ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			// getString returns null for a missing key, and that becomes an empty string; a
			// missing package also leaves the result empty.
			Object objValue = ai.metaData.getString("DR_APPKEY");
			
			value = (objValue != null ? objValue : "").toString();
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return value;
	}
	
	public static String getAppId() {
		return Config.appId;
	}
	
	public static String getBlank() {
		return "";
	}
	
	/**
	 * Parses the 16 hex digit app id into 8 bytes, reorders them and packs them into a long:
	 * the low 32 bits are the app id, the high 32 bits the uid.
	 */
	public static long decodeIds() {
		short appId[] = null;
	    short pos[] = { 5, 0, 7, 2, 6, 1, 4, 3 };
	    short k[] = null;

	    // Any appId whose length is not 16 yields 0, so getAppIdText and getUidText both return
	    // "0"; a pair that is not hex makes parseShort throw NumberFormatException.
	    if (Config.appId.length() == 16){
	    	appId = new short[8];
	        k = new short[8];

	        short hex = 0;

	        for (int i = 0; i < 16; i += 2) {
	            hex = Short.parseShort(Config.appId.substring(i, i + 2), 16);
	            appId[i / 2] = hex;
	        }

	        for (int i = 0; i < 16; i += 2) {
	            k[i / 2] = 0;
	        }

	        short[] permuted = new short[8];
	        for (int i = 0; i < 8; i++) {
	            // pos sends input byte i to slot pos[i]; for example, byte 0 lands in slot 5.
	            permuted[pos[i]] = (short) (appId[i] ^ k[i]);
	        }

	        long value = 0;
	        for (int i = 0; i < 8; i++) {
	            // Slot 7 - i is shifted left by 8 * i bits, so slot 7 becomes the lowest byte and
	            // slot 0 the highest; slot 5 ends up in bits 16 to 23, inside the app id half.
	            value += (long)permuted[7 - i] << (i << 3);
	        }
	        return value;
	    }else{
	        return 0;
	    }

	}
	
	public static String getUidText(){
		// Takes the high 32 bits of decodeIds as an unsigned decimal string.
		return "" + (decodeIds() >> 32 & 0xFFFFFFFFL);
	}
	
	public static String getAppIdText(){
		return "" + (decodeIds() & 0xFFFFFFFFL);
	}
	
	public static String buildSpecialUrl(Context ctx){
		String url = unscramble("") + "/sdk/special.do?";
		String common = buildCommonParams(ctx);
		
		String checkSum = Md5Util.md5(common);
		url += common + "&checksum=" + checkSum;
		return url;
	}
	
	public static String unscramble(String info) {
		String temp = "";
	    // Each pair of characters becomes one character: the first minus 'A' gives the high
	    // nibble, the second minus 'A' gives the low nibble, and the byte is XORed with 0x7F; an
	    // odd-length input throws StringIndexOutOfBoundsException on its last pair.
	    for (int i = 0, count = info.length(); i < count; i += 2){
	    	temp += (char)(((info.charAt(i) - 0x41) << 4 |
	                         (info.charAt(i + 1) - 0x41)) ^ 0x7F);
	    }   
	    return temp;
	}
	
	/**
	 * Returns null for any key other than the three handled here.
	 */
	public static String getIdParam(String key) {
		if("appid".equals(key)) {
			return getAppIdText();
		} else if("uid".equals(key)) {
			return getUidText();
		} else if("appuserid".equals(key)) {
			return Config.appUserId;
		}
		return null;
	}
}

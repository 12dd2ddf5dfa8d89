/*
 * Static helpers used across the app: URL query rewriting and building, turning JSON arrays into
 * entity lists, layout and frame-animation helpers, package checks and launching, a blocking HTTP
 * GET, network and display queries, and request signing. Most methods stand alone. The shared
 * state is the application class's static screen fields: storeScreenMetrics writes them and
 * createFullWidthLayoutParams reads them, so the former must run first. signParams and
 * signWithToken sort keys before encoding, so their result does not depend on HashMap iteration
 * order.
 */
package com.ralnevio.v4.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.FocusInfo;
import com.privetix.android.entity.Information;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.common.ScrollCountDownTimer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

	static final String TAG = "CommonUtils";
	
	/**
	 * 自动识别网址，如果有from参数，会自动替换，如果没有，自动追加(仅追加android)，最后追加ver参数
	 * 
	 * @param url
	 * @return
	 */
	public static String addFromAndroid(String url) {
		// Examples: "a.html" becomes "a.html?from=android&ver=500", and "a?x=1" becomes
		// "a?x=1&from=android&ver=500". An existing from=android is kept. A '?' at index 0 is not
		// counted as a query start, because the test is > 0.
		String result = url;
		int fromIndex = result.indexOf("from=android");
		if (fromIndex < 0) {// 说明不是带from=android的地址
			fromIndex = result.indexOf("from=lieyou");
			if (fromIndex < 0) {// 是普通的地址，不带上面两个from参数
				fromIndex = result.indexOf("?");
				if (fromIndex > 0) {// 带?的页面，追加参数用&
					result += "&from=android";
				} else {// 直接?
					result += "?from=android";
				}
			} else {// 替换from=lieyou为from=android
				result = result.replace("from=lieyou", "from=android");
			}
		}
		// Appended on every path, even when the url already carries a ver parameter.
		result = result + "&ver=500";
		return result;
	}
	
	/**
	 * Returns null, not an empty list, for a null or empty array and on any JSONException, so
	 * callers must null-check.
	 */
	public static ArrayList<VideoInfo> parseVideoInfos(JSONArray objectArray){
		ArrayList<VideoInfo> infos = null;
		try{
			if(objectArray != null && objectArray.length() > 0){
				infos = new ArrayList<VideoInfo>(objectArray.length());
				for(int i = 0; i < objectArray.length(); i++){
					VideoInfo object = new VideoInfo((JSONObject) objectArray.get(i));
					infos.add(object);
				}
			}
		}
		catch(JSONException e){
			e.printStackTrace();
			infos = null;
		}
		return infos;
	}
	
	/**
	 * 解析焦点信息
	 * @param objectArray
	 * @return
	 */
	public static ArrayList<Information> parseInformations(JSONArray objectArray){
		ArrayList<Information> infos = null;
		try{
				// Unlike the other two parsers there is no null or empty guard here. An empty
				// array yields an empty list, and a null array is dereferenced directly.
				infos = new ArrayList<Information>(objectArray.length());
				for(int i = 0; i < objectArray.length(); i++){
					Information object = new Information((JSONObject) objectArray.get(i));
					infos.add(object);
				}
		}
		catch(JSONException e){
			e.printStackTrace();
			infos = null;
		}
		return infos;
	}
	
	/**
	 * 解析中间焦点项目
	 * @param objectArray
	 * @return
	 */
	public static ArrayList<FocusInfo> parseFocusInfos(JSONArray objectArray){
		// Same contract as parseVideoInfos: null for a null or empty array or on a JSONException.
		ArrayList<FocusInfo> infos = null;
		try{
			if(objectArray != null && objectArray.length() > 0){
				infos = new ArrayList<FocusInfo>(objectArray.length());
				for(int i = 0; i < objectArray.length(); i++){
					FocusInfo object = new FocusInfo((JSONObject) objectArray.get(i));
					infos.add(object);
				}
			}
		}
		catch(JSONException e){
			e.printStackTrace();
			infos = null;
		}
		return infos;
	}
	
	/**
	 * 创建一个全宽度的LayoutParams实例。
	 * 
	 * @return
	 */
	public static ViewGroup.LayoutParams createFullWidthLayoutParams() {
		// Reads the static screen width recorded by storeScreenMetrics, scaled by the
		// application's scale factor. storeScreenMetrics must have run first for the width to
		// match the display.
		int width = (int)(PrivetixApplication.getScale() * PrivetixApplication.screenWidth);
		return new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	public static ViewGroup.LayoutParams createLayoutParams(int width, int height){
		return new ViewGroup.LayoutParams(width, height);
	}

	/**
	 * @param view
	 * @param enabled
	 *            如果是true，则为set操作，反之为clear操作
	 */
	public static void setAnimationEnabled(ImageView view, boolean enabled) {
		if (enabled) {// 处理set操作
			// The start is posted to the view's queue rather than done inline, so
			// FrameAnimationStarter runs it later on the view's thread.
			view.post(new FrameAnimationStarter(view));
		} else {// 处理clear操作
			// Assumes the drawable is an AnimationDrawable; any other drawable makes this cast
			// throw.
			AnimationDrawable ad = (AnimationDrawable) view.getDrawable();
			ad.stop();
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取指定包名的应用是否已经安装
	 * @param context 上下文
	 * @param packageName 包名
	 * @return
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		if(TextUtils.isEmpty(packageName))
			return false;
		
		try {
			// A missing package surfaces as NameNotFoundException, which maps to false. An empty
			// name already returned false before the lookup.
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * 启动指定包名的应用
	 * @param context
	 * @param packageName
	 */
	public static void launchApp(Context context, String packageName) {
		// Exceptions from the lookup or from startActivity propagate.
		// ItemAction.launchOrDownloadApk catches them and falls back to downloading.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		context.startActivity(intent);
	}
	
	/**
	 * 以GET方式请求指定地址，失败时返回"null"
	 * @param url
	 * @return
	 */
	public static String httpGet(String url){
		// Blocks the caller for up to 2000 ms to connect and 2000 ms per socket read. For non-200
		// responses and for protocol or I/O errors, callers get the four-character text "null",
		// not a Java null.
		HttpParams params = new BasicHttpParams();
		// 设置连接超时时间
		HttpConnectionParams.setConnectionTimeout(params, 2000);
		// 设置请求超时时间
		HttpConnectionParams.setSoTimeout(params, 2000);
		  
		HttpClient hc = new DefaultHttpClient(params);  
		HttpGet hg = new HttpGet(url); 
		  
		String json = "null";
		try {
		    HttpResponse response = hc.execute(hg);  
			    
		    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				json = EntityUtils.toString(response.getEntity(), "UTF-8");
			}  
		}catch (ClientProtocolException e) {
                    e.printStackTrace();  
		} catch (IOException e) {
                    e.printStackTrace();  
		} finally {
			// A new client is created on each call, so its connection manager is shut down here on
			// every path.
			hc.getConnectionManager().shutdown();
		}
		return json;
	}
	
	/**
	 * 网络不可用时提示
	 * @param context
	 */
	public static void showNoWifiTip(Context context){
		if(!isNetworkAvailable(context)){
			Toast.makeText(context, R.string.tip_no_wifi, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * @param total
	 *            总共时间
	 * @param step
	 *            每次跳转
	 * @param from
	 *            当前已经前几秒
	 * @param to
	 *            增加多少长度
	 */
	public static void animateProgress(ViewGroup process, long total,
			long step, int from, int to) {
		// The per-tick width is the total width divided by the number of ticks. Example: total
		// 10000 ms, step 1000 ms and to 200 give 10 ticks of 20 px. If step exceeds total, total /
		// step is 0 and this division throws ArithmeticException.
		int width = (int) (to / (total / step));
		ScrollCountDownTimer timer = new ScrollCountDownTimer(total, step, process, from,
				width);
		timer.start();
	}
	
	/**
	 * 读取输入流中的内容。
	 * 
	 * @param is
	 * @return
	 */
	public static String readStream(InputStream is) {
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		try {
			String line = null;
			while ((line = br.readLine()) != null) {
				// Every line, including the last, gets a trailing "\n", whatever line ending the
				// stream used.
				sb.append(line).append("\n");
			}
		} catch (IOException e) {
			// On a read error the text read so far is returned. The stream is closed either way.
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	/**
	 * 计算字符长度
	 * @param content
	 *            文本内容
	 * @param textSize
	 *            字体大小
	 * @return
	 */
	public static float measureTextWidth(String content, float textSize) {
		float result = 0.0F;
		// Null or empty text measures as 0, and no Paint is created.
		if (content != null && !"".equals(content)) {
			Paint paint = new Paint();
			paint.setTextSize(textSize);
			
			result = paint.measureText(content);
		}
		return result;
	}
	
	/**
	 * 网络是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		
		// No active network counts as unavailable.
		return info == null ? false : info.isAvailable();
	}
	
	/**
	 * 获取应用版本名
	 * @param context
	 * @return
	 */
	public static String getAppVersion(Context context) {
		// "" is returned only when the package lookup throws. An empty or missing versionName
		// becomes "1.0.0".
		String v = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
			String version = pinfo.versionName;
			if (version != null && version.length() > 0) {
				v = version;
			}else{
				v = "1.0.0";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
	
	/**
	 * 获取当前系统时间（秒）
	 * @return
	 */
	public static String currentTimeSeconds() {
		String time = System.currentTimeMillis() + "";
		// Keeps the first 10 digits of the millisecond count, which equals whole seconds while the
		// count has 13 digits.
		return time.substring(0, 10);
	}
	
	public static String md5(String string) {
	    byte[] hash;
	    try {
	        hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
	    } catch (NoSuchAlgorithmException e) {
	        throw new RuntimeException("Huh, MD5 should be supported?", e);
	    } catch (UnsupportedEncodingException e) {
	        throw new RuntimeException("Huh, UTF-8 should be supported?", e);
	    }

	    StringBuilder hex = new StringBuilder(hash.length * 2);
	    for (byte b : hash) {
	        // Values below 0x10 get a leading zero so each byte is exactly two hex digits: 0x0a
	        // becomes "0a", not "a". The 16-byte digest therefore gives 32 characters.
	        if ((b & 0xFF) < 0x10) hex.append("0");
	        hex.append(Integer.toHexString(b & 0xFF));
	    }
	    return hex.toString();
	}
	
	/**
	 * 获取设备标识
	 * @param context
	 * @return
	 */
	public static String getDeviceId3(Context context) {
		// 1 compute IMEI
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Tries the telephony id, then ANDROID_ID, then the stored udid, moving on whenever the
		// previous value is null or empty.
		String deviceId = tm.getDeviceId();
		if (deviceId == null || "".equals(deviceId)) { // 2 compute ANDROID_ID
			deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		if (deviceId == null || "".equals(deviceId)) { // 3 fallback
			deviceId = DeviceUtils.getUdid(context);
		}

		return deviceId;
	}
	
	public static void storeScreenMetrics(Activity activity){
		DisplayMetrics mMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		// These static fields are shared app-wide; createFullWidthLayoutParams depends on
		// screenWidth.
		PrivetixApplication.screenHeight = mMetrics.heightPixels;
		PrivetixApplication.screenWidth = mMetrics.widthPixels;
		PrivetixApplication.densityDpi = mMetrics.densityDpi;
		PrivetixApplication.density = mMetrics.density;
	}
	
	public static int getScreenWidth(Activity activity){
		DisplayMetrics mMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		return mMetrics.widthPixels;
	}
	
	public static int getScreenHeight(Activity activity){
		DisplayMetrics mMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		return mMetrics.heightPixels;
	}
	
	/**
	 * 是否为纯数字
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str){  
        if(TextUtils.isEmpty(str))
        	return false;
        // With matches() the whole string must be ASCII digits: "0123" passes, but "-1" and "1.5"
        // do not. Empty text was rejected above, because this pattern alone would accept it.
        Pattern pattern = Pattern.compile("[0-9]*");  
        return pattern.matcher(str).matches();
	}  
	
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest value for positive input: 3 dp at
		// density 1.5 is 4.5 + 0.5 = 5 px.
		return (int) (dp * density + 0.5f);
	}

	public static int pxToDp(Context context, float px) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}
	
	/**
	 * 请求串排序加密
	 * @param map
	 * @return
	 */
	public static String signParams(HashMap<String, String> map) {
		String plainString;
		// The TreeMap orders keys lexicographically, so {b=2, a=1} yields "a#1%b#2", with '%' only
		// between pairs.
		Map<String, String> signMap = new TreeMap<String, String>(map);
		Set<Entry<String, String>> mappings = signMap.entrySet();

		StringBuilder str = new StringBuilder();

		for (Iterator<Entry<String, String>> iterator = mappings.iterator(); iterator.hasNext();) {
			Entry<String, String> entry = iterator.next();
			str.append(entry.getKey() + "#" + entry.getValue());
			if (iterator.hasNext()) {
				str.append("%");
			}
		}
		plainString = str.toString();
		// getBytes uses the platform default charset, so non-ASCII values depend on that charset.
		return SignatureEncoder.encode(plainString.getBytes());
	}

	/**
	 * 请求串排序加密（附加token key）
	 * @param map
	 * @return
	 */
	public static String signWithToken(HashMap<String, String> map) {

		// Keys are sorted as in signParams, but here every pair, the last included, is followed by
		// '%', and then the fixed token-key suffix is added. Example: {a=1} gives "a#1%" plus the
		// suffix. A null value appends the text "null".
		Iterator<String> it = map.keySet().iterator();
		ArrayList<String> requestParams = new ArrayList<String>();
		while (it.hasNext()) {
			requestParams.add(it.next());
		}
		StringBuilder mt = new StringBuilder();
		Collections.sort(requestParams);
		Logger.info(TAG, "list:" + requestParams.toString());
		for (int i = 0; i < requestParams.size(); i++) {
			String t = requestParams.get(i);
			mt.append(t);
			mt.append("#");
			mt.append(map.get(t));
			mt.append("%");
		}
		mt.append("tokenkeyYOUR_TOKEN_SECRET");
		String st = mt.toString();
		return SignatureEncoder.encode(st.getBytes());
	}
	
	/**
	 * 拼接URL地址
	 * @param url
	 * @param params
	 * @return
	 */
	public static String buildUrl(String url, HashMap<String, String> params){
		StringBuilder builder = new StringBuilder();
		// Parameters follow HashMap iteration order and are appended as given. The final character
		// is cut off: a trailing '&', or the '?' when the map is empty, so an empty map returns
		// the url unchanged.
		builder.append(url + "?");
		for(Entry<String, String> param : params.entrySet()){
			builder.append(param.getKey());
			builder.append("=");
			builder.append(param.getValue());
			builder.append("&");
		}
		return builder.toString().substring(0, builder.length() - 1);
	}
}

/*
 * Builds the ad service URLs used for download status reports, predownload list fetches and click
 * reports, and sends report requests on a one-thread executor. buildDownloadUrl describes a
 * DownloadRequest. createRequest and buildReportUrl take a click URL, use the part before '#' as
 * the URL and read the package from its fragment. buildPredownloadUrl gathers device info, common
 * parameters and a signature into a query string.
 */
package com.privetix.third.cocoad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UrlBuilder {

    /**
     * One worker thread, so reports queued by execute are sent one at a time in submission order.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * type is a DownloadMessage code; an errorCode of -1 means no error field is added.
     */
    static String buildDownloadUrl(DownloadRequest request, int type, int errorCode) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://service.adnetwork.example/core/url?");
        // The ad id goes right after '?' with no key of its own.
        sb.append(request.getAdId());
        sb.append("&");
		sb.append(UrlParams.KEY_APP_ID);
        sb.append("=");
        sb.append(request.getAppId());
        sb.append("&");
		sb.append(UrlParams.KEY_PACKAGE_NAME);
        sb.append("=");
        sb.append(request.getPackageName());
        sb.append("&");
		sb.append(UrlParams.KEY_URL);
        sb.append("=");
        sb.append(Uri.encode(request.getUrl().toString()));
        sb.append("&");
		sb.append(UrlParams.KEY_TYPE);
        sb.append("=");
        sb.append(type);

        // Only FINISH reports carry version fields; without package info they fall back to
        // 'unknown' and -1.
        if (type == DownloadMessage.FINISH) {
            String versionName = "unknown";
            int versionCode = -1;
            PackageInfo packageInfo = request.getPackageInfo();
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
                versionName = packageInfo.versionName;
            }
            sb.append("&");
			sb.append(UrlParams.KEY_VERSION_NAME);
            sb.append("=");
            sb.append(versionName);
            sb.append("&");
			sb.append(UrlParams.KEY_VERSION_CODE);
            sb.append("=");
            sb.append(versionCode);
        }

        if (errorCode != -1) {
            sb.append("&");
			sb.append(UrlParams.KEY_ERROR_CODE);
            sb.append("=");
            sb.append(errorCode);
        }

        return sb.toString();
    }

	/**
	 * Same fragment handling as buildReportUrl, but the fields go into a Bundle on an HttpRequest
	 * for execute to send, with the app id always empty.
	 */
	public static HttpRequest createRequest(String sharekUrl, String params, int type, int errorCode) {
		if(sharekUrl == null)
			sharekUrl = "";

		// the part after '#' carries extra click parameters
		String sharekRealUrl = null;
		String tag = null;
		// Example: 'a/b?x=1#pkg=p.q' gives the URL 'a/b?x=1' and the tag 'pkg=p.q', whose 'pkg'
		// entry fills the package field; with no '#' the package field is empty.
		if (sharekUrl.indexOf("#") == -1) {
			sharekRealUrl = sharekUrl;
		} else {
			sharekRealUrl = sharekUrl.substring(0, sharekUrl.indexOf("#"));
			tag = Uri.parse(sharekUrl).getFragment();
		}

		String clickedApkPkg = null;
		if (!TextUtils.isEmpty(tag)) {
			clickedApkPkg = (String) UrlUtils.parseParams(tag).get("pkg");
		}
		
		HttpRequest request = new HttpRequest(params);
		Bundle bundle = new Bundle();
		
		bundle.putString(UrlParams.KEY_APP_ID, "");
		bundle.putString(UrlParams.KEY_PACKAGE_NAME, clickedApkPkg == null ? "" : clickedApkPkg);
		bundle.putString(UrlParams.KEY_URL, sharekRealUrl);
		bundle.putString(UrlParams.KEY_TYPE, String.valueOf(type));

		if (errorCode != -1) {
			bundle.putString(UrlParams.KEY_ERROR_CODE, String.valueOf(errorCode));
		}
		
		request.setParams(bundle);
		
		return request;
	}
	
	public static void execute(HttpRequest request, Context context) {
		// Recreates the pool if the field has been cleared, so execute still has a thread to run
		// on.
		if(executor == null)
			executor = Executors.newFixedThreadPool(1);
		executor.execute( new ReportRequestTask(request, context) );
	}

	public static String buildPredownloadUrl(String packageName, String packageVersion){

        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        // Without device info no URL is built and the empty string is returned.
        if(deviceInfo == null)return "";

        Bundle bundle = new Bundle();
        bundle.putString("adtype", String.valueOf(7));
        bundle.putString("evt", String.valueOf(1));
        bundle.putString("pid", packageName);
        bundle.putString("appv", packageVersion);
        bundle.putString("model", deviceInfo.getModel());
        bundle.putString("brand", deviceInfo.getBrand());
        bundle.putString("jb", "0");
        String[] sizes = deviceInfo.getScreenSize();
        // Screen and cell fields are added only when their arrays have exactly 2 and 5 entries.
        if(sizes != null && sizes.length ==2){
            bundle.putString("srw", sizes[0]);
            bundle.putString("srh", sizes[1]);
        }
        String[] cells = deviceInfo.getCellInfo();
        if(cells != null && cells.length == 5){
            bundle.putString("cell", cells[0]);
            bundle.putString("mcc", cells[1]);
            bundle.putString("mnc", cells[2]);
            bundle.putString("lac", cells[3]);
            bundle.putString("mt", cells[4]);
        }
        bundle.putString("den", deviceInfo.getDensity() + "");
        bundle.putString("lang", deviceInfo.getLanguage());
        bundle.putString("cc", deviceInfo.getCountryCode());
        bundle.putString("ua", deviceInfo.getUserAgent());
        bundle.putString("err", "0");
        bundle.putString("errs", "");
        AdRequest2.commonParams(bundle);
        // The signature is computed over every field added so far, common parameters included, and
        // only then stored as 'bt', so it does not cover itself.
        bundle.putString("bt", Md5Signer.signParams(bundle));

        Set<String> keySet = bundle.keySet();
        StringBuilder sb = new StringBuilder();
        // Empty values are kept as 'key=' so the key still appears; the order is whatever the
        // Bundle's key set yields.
        for (String key : keySet) {
            String val = bundle.getString(key);
            if (!TextUtils.isEmpty(val))
                sb.append("&").append(key).append("=").append(URLEncoder.encode(val));
            else
                sb.append("&").append(key).append("=").append("");
        }

		String params = sb.toString();
        // Turns the leading '&' into '?': '&adtype=7&evt=1' becomes '?adtype=7&evt=1'.
        if(!TextUtils.isEmpty(params))
            params = params.replaceFirst("&", "?");

		StringBuilder result = new StringBuilder();
		result.append("http://service.adnetwork.example/core/url").append(params);
		return result.toString();
    }

    /**
     * Unlike createRequest, caller params are put raw right after '?'; with empty params the URL
     * reads '?&' before the app id key, whose value is always empty.
     */
    public static String buildReportUrl(String sharekUrl, String params, int type, int errorCode) {
		if(sharekUrl == null)
			sharekUrl = "";

		// the part after '#' carries extra click parameters
		String sharekRealUrl = null;
		String tag = null;
		if (sharekUrl.indexOf("#") == -1) {
			sharekRealUrl = sharekUrl;
		} else {
			sharekRealUrl = sharekUrl.substring(0, sharekUrl.indexOf("#"));
			tag = Uri.parse(sharekUrl).getFragment();
		}

		String clickedApkPkg = null;
		if (!TextUtils.isEmpty(tag)) {
			clickedApkPkg = (String) UrlUtils.parseParams(tag).get("pkg");
		}

		StringBuilder sb = new StringBuilder();
		sb.append("http://service.adnetwork.example/core/url?");
		if(!TextUtils.isEmpty(params))
			sb.append(params);
		sb.append("&");
		sb.append(UrlParams.KEY_APP_ID);
		sb.append("=");
		sb.append("");
		sb.append("&");
		sb.append(UrlParams.KEY_PACKAGE_NAME);
		sb.append("=");
		// A missing package or URL still leaves its key in the URL with an empty value.
		if(!TextUtils.isEmpty(clickedApkPkg)){
			sb.append(clickedApkPkg);
		}
		sb.append("&");
		sb.append(UrlParams.KEY_URL);
		sb.append("=");
		if(!TextUtils.isEmpty(sharekRealUrl)){
			sb.append(Uri.encode(sharekRealUrl));
		}
		sb.append("&");
		sb.append(UrlParams.KEY_TYPE);
		sb.append("=");
		sb.append(type);

		if (errorCode != -1) {
			sb.append("&");
			sb.append(UrlParams.KEY_ERROR_CODE);
			sb.append("=");
			sb.append(errorCode);
		}

		return sb.toString();
    }
}

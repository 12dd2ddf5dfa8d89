/*
 * WebViewClient for GonglueActivity3 that switches between loading, error and page views and
 * routes every navigated URL. An error sets failed and shows the error view. A page start clears
 * failed and shows loading until isWebLoaded is set. A page finish without error sets isWebLoaded.
 * hasLoaded, set by a pull refresh, yields a single success or failure toast and is then cleared.
 * shouldOverrideUrlLoading loads or dispatches each URL itself and always returns true.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralnevio.v4.ad.AppLauncher;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.DownloadUtil;

import java.net.URLDecoder;

/*package*/class GonglueWebClient extends WebViewClient {

	final GonglueActivity3 activity;
	boolean failed;
	
	GonglueWebClient(GonglueActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		failed = true;
		activity.showErrorView();
		// Clearing hasLoaded here means the later onPageFinished for the same load does not also
		// show the success toast.
		if (activity.hasLoaded) {
			activity.hasLoaded = false;
			Toast.makeText(activity, "刷新失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		failed = false;
		if (!activity.isWebLoaded)
			activity.setLoadingState(true);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// failed keeps a load that errored from being counted as the first successful page.
		if (!activity.isWebLoaded && !failed) {
			activity.isWebLoaded = true;
			activity.setLoadingState(false);
		}
		
		// The title is updated after every finish, including loads that failed.
		activity.updateTitle();
		if (activity.hasLoaded) {
			activity.hasLoaded = false;
			Toast.makeText(activity, "刷新成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean shouldOverride = true;
		if ("http://cf.17173.com/".equals(url)) {
			view.loadUrl("http://cf.17173.com/");
		} else {
			Log.e(activity.tag, "url == " + url);
			if (url.startsWith("http://m.videoportal.example/mobile/login")) {
				Intent i = new Intent(activity, LoginActivity.class);
				activity.startActivity(i);
				activity.needReload = true;
			} 
			else if (url.startsWith("videoportal-vw://qqlogin/")) {
				// When handleLoginResult returns false, the URL is stored as currentUrl and loaded
				// in the view.
				boolean loginResult = activity.handleLoginResult(url);
				if (!loginResult) {
					activity.currentUrl = url;
					view.loadUrl(url);
				}
			}
			else if(url.startsWith("videoportal-vw://download/")) {
				// The payload is the text after the last slash, URL-decoded. For example,
				// ".../download/%7B%7D" yields "{}".
				String str = url.substring(url.lastIndexOf("/") + 1);
				Log.e(activity.tag, "str == " + str);
				activity.downloadFromJson(URLDecoder.decode(str));
			}  
			else if (url.startsWith("http://files.videoportal.example/android/33/233/6233/apk/") && url.endsWith(".apk")) {
				try {
					// The file name is the decoded last path segment. If the download throws, the
					// URL is opened externally instead.
					DownloadUtil.download(activity, url, URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1)));
				} catch (Exception e) {
					AppLauncher.openUrl(activity, url);
				}
			} else if (url.startsWith("http://downloads.videoportal.example/app") && url.endsWith(".apk")) {
				try {
					DownloadUtil.download(activity, url, URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1)));
				} catch (Exception e) {
					AppLauncher.openUrl(activity, url);
				}
			} else if (url.endsWith(".apk")) {
				AppLauncher.openUrl(activity, url);
			} else {
				// A numeric last segment, such as ".../12345", routes the whole URL to
				// requestCardInfo instead of loading it.
				if (CommonUtils.isNumeric(url.substring(url.lastIndexOf("/") + 1))) {
					activity.requestCardInfo(url);
				} else {
					view.loadUrl(url);
				}
			}
		}
		// Every branch above handles the URL itself, so true stops the WebView from loading it a
		// second time.
		return shouldOverride;

	}
	
}

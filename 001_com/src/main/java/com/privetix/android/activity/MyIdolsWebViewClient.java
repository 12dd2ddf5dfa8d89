/*
 * Web view client for the idols page that drives its loading spinner, error view, title and
 * pull-refresh toasts, and sends login-callback URLs and URLs ending in a number to the activity
 * instead of navigating.
 */
package com.privetix.android.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralnevio.v4.ad.CommonUtils;

class MyIdolsWebViewClient extends WebViewClient {
	
	final MyIdolsWebViewActivity2 activity;
	/**
	 * Set by onReceivedError and cleared by onPageStarted, so a failed load never marks the page
	 * as loaded.
	 */
	boolean failed;
	
	MyIdolsWebViewClient(MyIdolsWebViewActivity2 webViewActivity){
		activity = webViewActivity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		failed = true;
		activity.showError(view);
		if (activity.refreshing) {
			activity.refreshing = false;
			Toast.makeText(activity, "刷新失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		failed = false;
		// The spinner shows only until the first successful load; later navigations and refreshes
		// don't show it.
		if(!activity.hasLoaded){
			activity.showLoading(true);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if(!activity.hasLoaded && !failed){
			activity.hasLoaded = true;
			activity.showLoading(false);
		}
		activity.updateTitle(activity.webView.getTitle());
		// refreshing is cleared either here or in onReceivedError, so each pull-refresh shows at
		// most one toast.
		if (activity.refreshing) {
			activity.refreshing = false;
			Toast.makeText(activity, "刷新成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.e(activity.tag, "url == " + url);
		if (url.startsWith("webapp-vw://qqlogin/")) {
			boolean logined = activity.handleLoginCallback(url);
			if(!logined){
				// A login callback the activity doesn't handle falls back to the default handling.
				return super.shouldOverrideUrlLoading(view, url);
			}
		} else if(CommonUtils.isNumeric(url.substring(url.lastIndexOf("/") + 1))){   //根据URL对应的加载视频
			activity.loadCard(url);
		} else if(!activity.hasLoaded){
			view.loadUrl(url);
		}
		
		// Returning true stops the web view from navigating by itself; once hasLoaded is set, only
		// the branches above lead to any loading.
		return true;
	}
}

/*
 * WebViewClient for GonglueWebActivity that logs each stage, switches between loading and error
 * layouts, and reads login results out of navigation. failed is cleared on each page start and set
 * on an error, which keeps an errored load from marking the page as loaded. A URL with the
 * login-result prefix carries URL-encoded JSON after its last slash. A code of 1 saves cookies,
 * returns nickname, bid and VIP level with result code 102 and finishes the activity. Any other
 * URL is loaded in the same view.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.v4.ad.Logger;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/*package*/class GonglueWebViewClient extends WebViewClient {

	final GonglueWebActivity activity;
	boolean failed;
	
	GonglueWebViewClient(GonglueWebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Logger.info("GonlueActivity", "onReceivedError(" + view + ", " + errorCode + ", " + description + ", " + failingUrl);
		failed = true;
		activity.showErrorView();
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger.info("GonlueActivity", "onPageStarted:" + url);
		failed = false;
		if (!activity.pageLoaded)
			activity.setLoadingVisible(true);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.info("GonlueActivity", "onPageFinished:" + url);
		if (!activity.pageLoaded && !failed) {
			activity.pageLoaded = true;
			activity.setLoadingVisible(false);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean shouldOverride = true;
		
		Logger.info("GonlueActivity", "shouldOverrideUrlLoading:" + url);
		if (url.startsWith("videoportal-vw://qqlogin/")) {
			try {
		        Logger.info("GonlueActivity", url);
		        String str = url.substring(url.lastIndexOf("/") + 1);
 
				JSONObject jsonObj = new JSONObject(URLDecoder.decode(str));
				// optInt gives 0 when "code" is missing, so only an explicit 1 counts as a
				// successful login.
				int code = jsonObj.optInt("code");
				// Login result fields; index 3 is the bid, 4 the nickname, 5 the VIP level
				String[] keys = { "at", "t", "f", "b", "n", "wvp" };
				String[] values = new String[keys.length];
				for (int i = 0; i < keys.length; i++) {
					String key = keys[i];
					values[i] = jsonObj.optString(key);
				}

				// optString returns "" for a missing key, so an absent VIP level is sent back as
				// "0".
				if (values[5].equals(""))
					values[5] = "0";
				if (code == 1) {
					activity.saveLoginCookies();
					Intent data = new Intent();
					data.putExtra("nickName", values[4]);
					data.putExtra("bid", values[3]);
					data.putExtra("vipLevel", values[5]);
					// The caller receives result code 102 with the extras nickName, bid and
					// vipLevel.
					activity.setResult(102, data);
					activity.finish();
					return shouldOverride;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached on a non-1 code or on unparsable JSON. The default WebViewClient decision is
			// returned.
			shouldOverride = super.shouldOverrideUrlLoading(view, url);
		} else {
			view.loadUrl(url);
		}
		
		return shouldOverride;
	}

}

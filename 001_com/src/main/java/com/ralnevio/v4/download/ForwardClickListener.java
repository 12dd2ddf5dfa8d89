/*
 * Click handler that moves the browser activity's WebView forward one page when its history allows
 * and does nothing otherwise.
 */
package com.ralnevio.v4.download;

import android.view.View;

import com.ralnevio.v4.browser.BrowserActivity;

public class ForwardClickListener implements View.OnClickListener {

	final BrowserActivity activity;

	public ForwardClickListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (BrowserActivity.getWebView(activity).canGoForward()) {
			BrowserActivity.getWebView(activity).goForward();
		}
	}
}

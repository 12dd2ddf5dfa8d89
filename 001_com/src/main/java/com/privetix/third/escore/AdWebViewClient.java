package com.privetix.third.escore;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the web ad's links in its own WebView. */
class AdWebViewClient extends WebViewClient {
	final AdWebActivity activity;

	AdWebViewClient(AdWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}

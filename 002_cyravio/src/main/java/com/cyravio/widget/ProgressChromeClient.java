package com.cyravio.widget;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the page's progress bar, and hides it once the page has loaded.
 */
class ProgressChromeClient extends WebChromeClient {

	final ProgressWebView webView;

	ProgressChromeClient(ProgressWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		webView.progressBar.setProgress(newProgress);
		webView.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		super.onProgressChanged(view, newProgress);
	}
}

package com.privetix.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnevio.v4.ad.CommonUtils;

/**
 * The star page's client: the loading and error views, a QQ login answer (the account goes back
 * as result 102), a card link (its last path piece is a number) plays the card's video, any other
 * link opens in the page.
 */
class StarWebViewClient extends WebViewClient {

	final StarWebViewActivity activity;
	boolean failed;

	StarWebViewClient(StarWebViewActivity starWebViewActivity) {
		activity = starWebViewActivity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		failed = true;
		activity.showErrorView();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		failed = false;
		activity.setLoadingState(true);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (!failed) {
			activity.setLoadingState(false);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String last = url.substring(url.lastIndexOf("/") + 1);
		if (url.startsWith(StarWebViewActivity.QQ_LOGIN_URL_PREFIX)) {
			return handleQqLogin(url) || super.shouldOverrideUrlLoading(view, url);
		} else if (CommonUtils.isNumeric(last)) {
			activity.loadCardDetail(url);
		} else {
			view.loadUrl(url);
		}
		return true;
	}

	private boolean handleQqLogin(String url) {
		Intent intent = WebViewActivity.qqLoginResult(url);
		if (intent == null) {
			return false;
		}
		activity.saveCookie();
		activity.setResult(102, intent);
		activity.finish();
		return true;
	}
}

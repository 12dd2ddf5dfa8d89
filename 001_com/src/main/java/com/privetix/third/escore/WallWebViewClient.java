/*
 * Web view client for the wall page. When a page finishes, it hides the loading view and sends
 * message 15 to the activity's handler. On a load error, it hides loading, saves AdConfig.errorTip
 * through saveTimestamp, sets hasError and shows the bundled web404.html asset. Each link the page
 * follows is loaded in the same WebView.
 */
package com.privetix.third.escore;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WallWebViewClient extends WebViewClient {
    final WActivity activity;

    WallWebViewClient(WActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        activity.hideLoading();
        activity.handler.sendEmptyMessage(15);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }
    
    @Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
    	activity.hideLoading();
    	DeviceUtils.saveTimestamp(activity.context, AdConfig.errorTip);
    	activity.hasError=true;
    	view.loadUrl("file:///android_asset/web404.html");
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning true after loading the URL here tells the WebView that the host has handled
        // the navigation.
        view.loadUrl(url);    

        return true;
    }
}

/*
 * Calls WebView's onPause and onResume by reflection and ignores any failure. installChromeClient
 * sets a new ChromeClientImpl as a web view's chrome client.
 */
package com.ralnevio.v4.download;

import java.lang.reflect.Method;

import android.webkit.WebView;

public class WebViewCompat {
	public static void pauseWebView(WebView webView) {
		try {
			// getDeclaredMethod looks only at methods declared by WebView itself; any failure
			// leaves the view unchanged.
			Method method = WebView.class.getDeclaredMethod("onPause");
			method.invoke(webView);
		} catch (Exception e) {
		}
	}

	public static void resumeWebView(WebView webView) {
		try {
			Method method = WebView.class.getDeclaredMethod("onResume");
			method.invoke(webView);
		} catch (Exception e) {
		}
	}
	
	public static void installChromeClient(WebView webView) {
		webView.setWebChromeClient(new ChromeClientImpl());
	}
}

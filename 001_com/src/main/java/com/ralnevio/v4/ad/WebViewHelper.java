/*
 * prepareWebView has an empty body and leaves the WebView unchanged.
 */
package com.ralnevio.v4.ad;

import android.app.Activity;
import android.webkit.WebView;

public class WebViewHelper {

	public static void prepareWebView(Activity activity, WebView webview){
	}
}

/*
 * Click handler that reloads the current page in the browser activity's WebView.
 */
package com.ralnevio.v4.download;

import android.view.View;

import com.ralnevio.v4.browser.BrowserActivity;

public class ReloadClickListener implements View.OnClickListener {

	final BrowserActivity activity;

	public ReloadClickListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BrowserActivity.getWebView(activity).reload();
	}
}

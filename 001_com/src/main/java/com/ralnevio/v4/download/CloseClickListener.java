/*
 * Click handler that finishes the browser activity, closing it.
 */
package com.ralnevio.v4.download;

import android.view.View;

import com.ralnevio.v4.browser.BrowserActivity;

public class CloseClickListener implements View.OnClickListener {

	final BrowserActivity activity;

	public CloseClickListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

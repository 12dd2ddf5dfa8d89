/*
 * Back-button click handler that steps back in the activity's WebView history when it can, and
 * otherwise finishes the activity.
 */
package com.privetix.android.activity;

import android.view.View;

/*package*/class GonglueBackClickListener implements View.OnClickListener {

	final GonglueActivity3 activity;
	
	GonglueBackClickListener(GonglueActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}

}

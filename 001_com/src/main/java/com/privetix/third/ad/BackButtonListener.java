package com.privetix.third.ad;

import android.view.View;
import android.webkit.WebView;

class BackButtonListener implements View.OnClickListener {
	final LmWebActivity activity;

	BackButtonListener(LmWebActivity wa) {
		this.activity = wa;
	}

	/**
	 * 点击时网页后退
	 */
	@Override
	public void onClick(View v) {
		WebView wv = (WebView) activity.findViewById(101);
		boolean canGoback = wv.canGoBack();
		if (canGoback) {
			wv.goBack();
		}
	}
}

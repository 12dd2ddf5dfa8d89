package com.cyravio.view;

import android.view.View;
import android.widget.LinearLayout;

/**
 * With the full-screen download switch on, a tap anywhere around the interstitial acts as a tap
 * on its picture.
 */
class FullscreenClickListener implements View.OnClickListener {

	final AdView adView;
	final LinearLayout outLayout;

	FullscreenClickListener(AdView adView, LinearLayout outLayout) {
		this.adView = adView;
		this.outLayout = outLayout;
	}

	@Override
	public void onClick(View v) {
		adView.imageView.performClick();
	}
}

package com.cyravio.view;

import android.view.MotionEvent;
import android.view.View;

import com.cyravio.core.InterstitialBusiness;

/**
 * With the full-screen download switch on, a touch around an H5 interstitial counts as a click on
 * it.
 */
class FullscreenTouchListener implements View.OnTouchListener {

	final AdView adView;

	FullscreenTouchListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			InterstitialBusiness.getInstance().postActionRequest(adView.context, adView.adInfo, 4);
		}
		return false;
	}
}

package com.cyravio.view;

import android.view.View;

/**
 * The interstitial's close button.
 */
class CloseClickListener implements View.OnClickListener {

	final AdView adView;

	CloseClickListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		adView.closeListener.onClose();
	}
}

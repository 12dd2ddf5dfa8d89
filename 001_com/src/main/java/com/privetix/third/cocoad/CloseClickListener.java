/*
 * Close button click: hides the popup at once, then posts close message 10009 to its handler.
 */
package com.privetix.third.cocoad;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final PopupAdView adView;

	CloseClickListener(PopupAdView adView) {
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		adView.setVisibility(View.INVISIBLE);
		adView.handler.sendEmptyMessage(10009);
	}
}

/*
 * On countdown expiry, hides the popup and posts close message 10009. It then stops the countdown
 * and clears the reference, so hide() does not stop it again.
 */
package com.privetix.third.cocoad;

import android.view.View;

class CountdownTimeoutListener implements TimeoutCallback {

	final PopupAdView adView;

	CountdownTimeoutListener(PopupAdView adView) {
		this.adView = adView;
	}

	@Override
	public void onTimeout() {
		adView.setVisibility(View.INVISIBLE);
		adView.handler.sendEmptyMessage(10009);
		adView.countdownView.stop();
		adView.countdownView = null;
	}

}

package com.ralnevio.v4.ads;

import com.cyravio.core.CustomClickResponse;
import com.cyravio.core.DiyAdInfo;
import com.cyravio.core.IHolder;
import com.cyravio.core.SplashAdListener;

/**
 * A click on the start ad acts on it at once and ends the ad.
 */
class SplashAdClickResponse implements CustomClickResponse {

	final SplashAdListener listener;

	SplashAdClickResponse(SplashAdListener listener) {
		this.listener = listener;
	}

	@Override
	public void clickResponse(DiyAdInfo diyAdInfo, IHolder holder) {
		holder.executeNext();
		listener.onSplashDismiss();
	}
}

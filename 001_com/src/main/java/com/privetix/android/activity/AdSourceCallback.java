package com.privetix.android.activity;

import com.cyravio.core.SplashAdListener;

/**
 * Told by an ad network how its start ad went: a shown ad keeps the splash for the display time;
 * a dismissed or failed one moves it on at once.
 */
class AdSourceCallback implements SplashAdListener {
	final PrivetixSplashActivity2 activity;

	AdSourceCallback(PrivetixSplashActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSplashPresent() {
		activity.handler.removeMessages(activity.MSG_TIMEOUT);
		activity.handler.sendEmptyMessageDelayed(activity.MSG_TIMEOUT, activity.adDisplayDuration);
	}

	@Override
	public void onSplashDismiss() {
		activity.handler.removeMessages(activity.MSG_TIMEOUT);
		activity.handler.sendEmptyMessage(activity.MSG_TIMEOUT);
	}

	@Override
	public void onSplashLoadFailed() {
		onSplashDismiss();
	}
}

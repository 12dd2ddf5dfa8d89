package com.privetix.android.activity;

/**
 * Told by the bayi and keda ad networks how their start ad went: a shown ad keeps the splash for
 * the display time, a failed one moves it on at once.
 */
public class AdSourceCallback implements PrivetixSplashActivity2.SplashAdListener2 {
	final PrivetixSplashActivity2 activity;

	AdSourceCallback(PrivetixSplashActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onAdReady() {
		activity.handler.removeMessages(activity.MSG_TIMEOUT);
		activity.handler.sendEmptyMessageDelayed(activity.MSG_TIMEOUT, activity.adDisplayDuration);
	}

	@Override
	public void onAdFailed() {
		activity.handler.removeMessages(activity.MSG_TIMEOUT);
		activity.handler.sendEmptyMessage(activity.MSG_TIMEOUT);
	}
}

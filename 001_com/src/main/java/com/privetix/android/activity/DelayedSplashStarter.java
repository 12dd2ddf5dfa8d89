package com.privetix.android.activity;

/**
 * Runs 5 s after the splash is created: a Youdao start ad that has not answered by then is given
 * up, and the splash picks among the other sources.
 */
class DelayedSplashStarter implements Runnable {
	final PrivetixSplashActivity2 activity;

	DelayedSplashStarter(PrivetixSplashActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.destroyed && !activity.youDaoADChecked) {
			activity.youDaoADChecked = true;
			activity.showAd();
		}
	}
}

/*
 * Runnable that, when run, asks the splash activity it holds to launch the main activity.
 */
package com.privetix.android.activity;

class ActionRunnable implements Runnable {
	final PrivetixSplashActivity runner;

	ActionRunnable(PrivetixSplashActivity runner) {
		this.runner = runner;
	}

	@Override
	public void run() {
		runner.launchMainActivity();
	}

}

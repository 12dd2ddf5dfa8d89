package com.privetix.android.activity;

import com.ralnevio.v4.ad.SafeGuardManager;

/**
 * Passes the kind of the finished permission check on to the splash's message handler.
 */
class SafeGuardListener implements SafeGuardManager.Callback {
	final PrivetixSplashActivity activity;
	final int kind;

	SafeGuardListener(PrivetixSplashActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void onCheckComplete() {
		activity.messageHandler.sendEmptyMessage(kind);
	}
}

package com.privetix.android.activity;

import com.ralnevio.v4.ad.SafeGuardManager;

/**
 * Sends the splash's next step once the permission check has been answered.
 */
class PermissionResultCallback implements SafeGuardManager.Callback {
	final PrivetixSplashActivity2 activity;
	final int what;

	PermissionResultCallback(PrivetixSplashActivity2 activity, int what) {
		this.activity = activity;
		this.what = what;
	}

	@Override
	public void onCheckComplete() {
		activity.handler.sendEmptyMessage(what);
	}
}

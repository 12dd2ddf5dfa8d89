/*
 * Closes the login activity once the no-ad right check reports that it has finished.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.ad.NoAdManager;

class LoginFinishCallback implements NoAdManager.NoAdRightCallback {
	final LoginActivity activity;

	LoginFinishCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoAdRightChecked() {
		activity.finish();
	}

}

package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;

import com.privetix.android.base.PrivetixApplication;

class CreditsHandler extends Handler {
	final CreditsTaskActivity activity;

	CreditsHandler(CreditsTaskActivity activity) {
		this.activity = activity;
	}

	/**
	 * 88888, sent 1 s after the screen opens, shows the one-time login hint to a user who has not
	 * signed in.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 88888 && !PrivetixApplication.getWallConfigured()) {
			activity.showLoginHintDialog();
		}
	}
}

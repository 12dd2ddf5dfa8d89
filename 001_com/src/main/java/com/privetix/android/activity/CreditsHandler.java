package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;

class CreditsHandler extends Handler {
	final CreditsTaskActivity activity;

	CreditsHandler(CreditsTaskActivity activity) {
		this.activity = activity;
	}

	/**
	 * 88888, sent 1 s after the screen opens, shows the one-time login hint.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 88888) {
			activity.setupExitPopup();
		}
	}
}

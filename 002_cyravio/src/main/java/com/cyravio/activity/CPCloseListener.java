package com.cyravio.activity;

import com.cyravio.view.CloseListener;

/**
 * Closing the interstitial ends CPActivity.
 */
class CPCloseListener implements CloseListener {

	final CPActivity activity;

	CPCloseListener(CPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}

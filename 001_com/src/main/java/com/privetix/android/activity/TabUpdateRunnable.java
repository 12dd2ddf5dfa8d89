package com.privetix.android.activity;

/**
 * Shows the credits total that setCurrentTab stored in tabIndex.
 */
class TabUpdateRunnable implements Runnable {
	final CreditsTaskActivity activity;

	TabUpdateRunnable(CreditsTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.totalView.setText(String.valueOf(activity.tabIndex));
	}
}

package com.privetix.android.activity;

import android.view.View;

import com.privetix.android.base.PrivetixApplication;

class RightIconClickListener implements View.OnClickListener {
	final CreditsTaskActivity activity;

	RightIconClickListener(CreditsTaskActivity activity) {
		this.activity = activity;
	}

	/**
	 * The icon tells whether credits remain (lastRemain from the last points response): with some
	 * left, the tip says when they expire; with none, the tip says so.
	 */
	@Override
	public void onClick(View v) {
		if (PrivetixApplication.lastRemain > 0) {
			activity.showCreditsRemainDialog();
		} else {
			activity.showNoCreditsDialog();
		}
	}
}

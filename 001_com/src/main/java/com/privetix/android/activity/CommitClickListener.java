package com.privetix.android.activity;

import android.view.View;

/**
 * Submits the complaint unless one is still on its way; submitting stays set while the progress
 * bar shows.
 */
class CommitClickListener implements View.OnClickListener {
	final ComplainActivity2 activity;

	CommitClickListener(ComplainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.submitting) {
			activity.submitComplaint();
			activity.submitting = activity.progressBar.getVisibility() == View.VISIBLE;
		}
	}
}

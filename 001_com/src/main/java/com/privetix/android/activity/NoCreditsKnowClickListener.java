package com.privetix.android.activity;

import android.app.Dialog;
import android.view.View;

class NoCreditsKnowClickListener implements View.OnClickListener {
	final CreditsTaskActivity activity;
	final Dialog dialog;

	NoCreditsKnowClickListener(CreditsTaskActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Closes the tip that no credits remain.
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

package com.privetix.android.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
	final CreditsTaskActivity activity;
	final Dialog dialog;

	DialogCancelClickListener(CreditsTaskActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Closes the one-time login hint; the flag that shows it was already cleared.
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

package com.privetix.android.activity;

import android.app.Dialog;
import android.view.View;

class KnowClickListener implements View.OnClickListener {
	final CreditsTaskActivity activity;
	final Dialog dialog;

	KnowClickListener(CreditsTaskActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Closes the tip about the credits that will expire.
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

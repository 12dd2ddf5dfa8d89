/*
 * Confirm handler for the exchange confirmation dialog: it closes the dialog it was built with
 * first, then starts the exchange on ConfirmRealEntityExchange2ndActivity.
 */
package com.privetix.android.lib.mvp.activity;

import com.ralnevio.v4.common.DialogManager;

class ConfirmDialogListener implements DialogManager.OnConfirmListener {
	final ConfirmRealEntityExchange2ndActivity activity;
	final DialogManager dialog;
	
	ConfirmDialogListener(ConfirmRealEntityExchange2ndActivity activity,
			DialogManager dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		activity.goExchange();
	}
}

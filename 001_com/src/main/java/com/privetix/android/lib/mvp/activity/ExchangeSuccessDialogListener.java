/*
 * Closes ConfirmRealEntityExchange2ndActivity when the success dialog is confirmed; the activity
 * is reached through the success runnable and its callback.
 */
package com.privetix.android.lib.mvp.activity;

import com.ralnevio.v4.common.DialogManager;

class ExchangeSuccessDialogListener implements DialogManager.OnConfirmListener {

	ExchangeSuccessDialogListener(ExchangeSuccessRunnable parent) {
		this.parent = parent;
	}

	final ExchangeSuccessRunnable parent;

	@Override
	public void onConfirm() {
		parent.parent.activity.finish();
	}
}

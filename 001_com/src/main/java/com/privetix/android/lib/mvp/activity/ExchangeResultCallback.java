/*
 * Receives the outcome of an exchange request for ConfirmRealEntityExchange2ndActivity. It posts a
 * success or error dialog to the UI thread and re-enables the OK button afterwards.
 */
package com.privetix.android.lib.mvp.activity;

import com.privetix.android.lib.mvp.entity.ExchangeReturnedData;
import com.ralnevio.v4.common.ExchangeManager;
import com.ralnevio.v4.ad.Logger;

class ExchangeResultCallback implements ExchangeManager.ExchangeListener {
	final ConfirmRealEntityExchange2ndActivity activity;

	ExchangeResultCallback(ConfirmRealEntityExchange2ndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExchangeSuccess(ExchangeReturnedData mExchangeReturnedData) {
		Logger.info("ConfirmRealEntityExchange2ndActivity", 
				"mExchangeReturnedData.name == " + mExchangeReturnedData.name);
		// 兑换成功
		if ("0".equals(mExchangeReturnedData.code)) {
			// Only code "0" counts as success; any other code, including null, shows the server
			// message instead.
			activity.runOnUiThread(new ExchangeSuccessRunnable(this));
		} else {// 兑换失败
			activity.runOnUiThread(new ExchangeErrorRunnable(this, mExchangeReturnedData));
		}
		// Both callbacks re-enable the OK button whatever the outcome, so the user can submit
		// again.
		activity.okButton.setClickable(true);
		activity.okButton.setEnabled(true);
	}

	@Override
	public void onExchangeFailure(
			String message) {
		activity.showRetryDialog();
		activity.okButton.setClickable(true);
		activity.okButton.setEnabled(true);
	}
}

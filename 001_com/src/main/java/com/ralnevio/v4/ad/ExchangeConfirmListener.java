/*
 * Handles the confirm button of the exchange confirmation dialog. It closes the dialog, then asks
 * the manager to send the exchange request for the chosen item, passing the caller's callback
 * through unchanged.
 */
package com.ralnevio.v4.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.privetix.android.entity.PointsInfo;

class ExchangeConfirmListener implements View.OnClickListener {
	final Dialog dialog;
	final Activity activity;
	final PointsInfo item;
	final NoAdManager.ExchangeCallback callback;
	final NoAdManager manager;
	
	ExchangeConfirmListener(NoAdManager manager, Dialog dialog,
			Activity activity, PointsInfo item, NoAdManager.ExchangeCallback callback) {
		this.manager = manager;
		this.dialog = dialog;
		this.activity = activity;
		this.item = item;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		Logger.debug(manager.logTag, "onClick ----> btn_confirm_noad");
		// The dialog is closed before the request is sent, and the outcome reaches the caller only
		// through the callback.
		dialog.dismiss();
		manager.exchangeNoAd(activity, item, callback);
		
	}

}

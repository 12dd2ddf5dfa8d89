/*
 * Shows the exchange-success dialog on the UI thread, and its confirm button finishes the
 * activity. It also stores the receiver's phone, address and name as preferences.
 */
package com.privetix.android.lib.mvp.activity;

import com.ralnevio.v4.common.CommonUtils;
import com.ralnevio.v4.common.DialogManager;

class ExchangeSuccessRunnable implements Runnable {

	ExchangeSuccessRunnable(ExchangeResultCallback parent) {
		this.parent = parent;
	}

	final ExchangeResultCallback parent;

	@Override
	public void run() {
		new DialogManager(parent.activity)
				.setButtonTexts(new String[] { "确定" })
				.setConfirmListener(new ExchangeSuccessDialogListener(this))
				.setMessages(new String[] { "兑换成功", "请耐心等待审核！" })
				.createDialog().show();
		// The prefs are written right after show(), not on confirm, so they are kept whether or
		// not the user confirms.
		CommonUtils.savePref(parent.activity, "last_receiver_phone",
				parent.activity.receiverPhone);
		CommonUtils.savePref(parent.activity, "last_receiver_address",
				parent.activity.receiverAddress);
		CommonUtils.savePref(parent.activity, "last_receiver_name",
				parent.activity.receiverName);
	}
}

/*
 * Shows the server's failure message from an exchange response in a dialog with one confirm
 * button; ExchangeResultCallback posts it to the UI thread when the response code is not "0".
 */
package com.privetix.android.lib.mvp.activity;

import com.privetix.android.lib.mvp.entity.ExchangeReturnedData;
import com.ralnevio.v4.common.DialogManager;

class ExchangeErrorRunnable implements Runnable {
	ExchangeErrorRunnable(ExchangeResultCallback parent,
			ExchangeReturnedData data) {
		this.parent = parent;
		this.data = data;
	}

	final ExchangeResultCallback parent;
	final ExchangeReturnedData data;

	@Override
	public void run() {
		new DialogManager(parent.activity)
				.setButtonTexts(new String[] { "确定" })
				.setMessages(new String[] { data.getMessage() })
				.createDialog().show();
	}
}

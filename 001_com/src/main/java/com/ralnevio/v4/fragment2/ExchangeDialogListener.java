/*
 * Confirm action of the dialog shown when the user's points are below an item's price: switches
 * the host MvpActivity to its page 1.
 */
package com.ralnevio.v4.fragment2;

import com.privetix.android.lib.mvp.activity.MvpActivity;
import com.ralnevio.v4.common.DialogManager;

class ExchangeDialogListener implements DialogManager.OnConfirmListener {
	final StoreFragment outer;

	ExchangeDialogListener(StoreFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onConfirm() {
		((MvpActivity) outer.getActivity()).switchToPage(1);
	}
}

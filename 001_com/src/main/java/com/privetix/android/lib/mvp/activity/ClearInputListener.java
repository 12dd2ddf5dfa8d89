/*
 * Click handler that empties the receiver phone field on the exchange confirmation activity and
 * hides its phone error indicator.
 */
package com.privetix.android.lib.mvp.activity;

import android.view.View;

class ClearInputListener implements View.OnClickListener {
	final ConfirmRealEntityExchange2ndActivity activity;

	ClearInputListener(ConfirmRealEntityExchange2ndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.receiverPhoneInput.setText("");
		activity.showPhoneError(false);
	}

}

/*
 * Validates the receiver phone field of ConfirmRealEntityExchange2ndActivity after typing pauses,
 * and turns the phone error view on or off; InputDelayWatcher schedules its messages.
 */
package com.privetix.android.lib.mvp.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.v4.common.CommonUtils;

class InputCheckHandler extends Handler {
	InputCheckHandler(ConfirmRealEntityExchange2ndActivity activity) {
		super();
		this.activity = activity;
	}

	final ConfirmRealEntityExchange2ndActivity activity;

	@Override
	public void handleMessage(Message msg) {
		// Skips the check unless more than 2000 ms have passed since the last edit stamped by
		// InputDelayWatcher; an empty field leaves the error state and phoneValid unchanged.
		if (System.currentTimeMillis() - activity.timestamp > 2000) {
			if (!TextUtils.isEmpty(activity.receiverPhoneInput.getText().toString())) {
				String phone = activity.receiverPhoneInput.getText().toString();
				activity.phoneValid = CommonUtils.isMobileNumber(phone);
				if(!TextUtils.isEmpty(phone) && !activity.phoneValid) {
					activity.showPhoneError(true);
				} else {
					activity.showPhoneError(false);
				}
			}
		}
	}
}

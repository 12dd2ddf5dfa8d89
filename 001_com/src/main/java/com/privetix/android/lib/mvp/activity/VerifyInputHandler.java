/*
 * Validates the receiver phone number when a queued message arrives, writing the result to the
 * activity's phoneValid flag and showing or hiding the phone error to match.
 */
package com.privetix.android.lib.mvp.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.v4.common.CommonUtils;

/**
 * Runs the delayed phone check queued by PhoneCheckWatcher.
 */
class VerifyInputHandler extends Handler {
    final ConfirmRealEntityExchangeActivity activity;

    VerifyInputHandler(ConfirmRealEntityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what is not checked, so every message reaching this handler runs the same check; it
        // proceeds only if more than 2000 ms have passed since the last edit and the field is
        // non-empty, e.g. a message handled 1900 ms after an edit is skipped.
        if((System.currentTimeMillis() - activity.timestamp) > 2000
                && !TextUtils.isEmpty(activity.receiverPhoneInput.getText().toString())) {
            String phone = activity.receiverPhoneInput.getText().toString();
            activity.phoneValid = CommonUtils.isMobileNumber(phone);
            // The error is shown only when CommonUtils.isMobileNumber rejects the entered text.
            if(TextUtils.isEmpty(phone) || activity.phoneValid) {
                activity.showPhoneError(false);
            }else {
                activity.showPhoneError(true);
            }
        }
    }
}

/*
 * Clears the receiver phone field when clicked and hides the phone error, so the input and its
 * error indicator are reset together.
 */
package com.privetix.android.lib.mvp.activity;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final ConfirmRealEntityExchangeActivity activity;

    ClearInputClickListener(ConfirmRealEntityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.receiverPhoneInput.setText("");
        activity.showPhoneError(false);
    }
}

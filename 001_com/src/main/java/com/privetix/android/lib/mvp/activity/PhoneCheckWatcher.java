/*
 * Debounces phone-number validation: each edit records the current time on the activity and
 * reschedules message 111 on the activity's handler, so the check runs only after input stops
 * changing.
 */
package com.privetix.android.lib.mvp.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneCheckWatcher implements TextWatcher {
    final ConfirmRealEntityExchangeActivity activity;

    PhoneCheckWatcher(ConfirmRealEntityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        // re-check the phone number once typing has paused for 2 seconds
        activity.timestamp = System.currentTimeMillis();
        // Removing the pending message first keeps one check queued; e.g. edits at 0 ms and 1500
        // ms leave a single check due at 3500 ms.
        activity.handler.removeMessages(111);
        activity.handler.sendEmptyMessageDelayed(111, 2000);
    }
}

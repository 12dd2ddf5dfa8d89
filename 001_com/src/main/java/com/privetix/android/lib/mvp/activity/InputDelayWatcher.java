/*
 * Debounces edits to the phone field: each change records the time and reschedules one check
 * message for InputCheckHandler 2000 ms later.
 */
package com.privetix.android.lib.mvp.activity;

import android.text.Editable;
import android.text.TextWatcher;

class InputDelayWatcher implements TextWatcher {

	InputDelayWatcher(ConfirmRealEntityExchange2ndActivity activity) {
		this.activity = activity;
	}

	final ConfirmRealEntityExchange2ndActivity activity;

	@Override
	public void afterTextChanged(Editable s) {
		activity.timestamp = System.currentTimeMillis();
		// Removing pending 111 messages first keeps only one check queued, the one for the latest
		// edit.
		activity.handler.removeMessages(111);
		activity.handler.sendEmptyMessageDelayed(111, 2000);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}

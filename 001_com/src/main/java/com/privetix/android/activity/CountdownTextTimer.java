/*
 * Shows the time left in whole seconds on a TextView at each tick. When the timer ends, it asks
 * the activity to hide the countdown that belongs to the given holder.
 */
package com.privetix.android.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

class CountdownTextTimer extends CountDownTimer {

	final VideoDetailActivity3 activity;

	final TextView view;

	final VideoDetailActivity3.CountdownHolder holder;

	CountdownTextTimer(VideoDetailActivity3 activity,
			long millisInFuture, long countDownInterval, TextView view,
			VideoDetailActivity3.CountdownHolder holder) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.view = view;
		this.holder = holder;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4,999 ms remaining is shown as "4".
		view.setText(millisUntilFinished / 1000 + "");
	}

	@Override
	public void onFinish() {
		activity.hideCountdown(holder);
	}
}

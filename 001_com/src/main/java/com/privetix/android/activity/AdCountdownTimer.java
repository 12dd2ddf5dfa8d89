/*
 * Counts down the pause ad, writing the whole seconds left into a text view on each tick. When
 * time runs out it closes the ad through the activity. The closing call uses the same holder,
 * handler and runnable that a click-confirmed close uses.
 */
package com.privetix.android.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.TextView;

class AdCountdownTimer extends CountDownTimer {
    final VideoDetailActivity_new activity;
    final TextView countdownText;
    final VideoDetailActivity_new.PlayerHolder ad;
    final Handler handler;
    final Runnable runnable;

    AdCountdownTimer(VideoDetailActivity_new activity, long millisInFuture, long countDownInterval, TextView countdownText, VideoDetailActivity_new.PlayerHolder ad, Handler handler, Runnable runnable) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.countdownText = countdownText;
        this.ad = ad;
        this.handler = handler;
        this.runnable = runnable;
    }

    public void onTick(long millisUntilFinished) {
        // Integer division truncates. With 4999 ms left the text shows "4", and in the last second
        // it shows "0".
        this.countdownText.setText(millisUntilFinished / 1000 + "");
    }

    public void onFinish() {
        // Closing on finish means the ad goes away without any tap.
        this.activity.closeAd(this.ad, this.handler, this.runnable);
    }
}

/*
 * Countdown that pauses the activity's media player once millisInFuture has elapsed. onTick is
 * empty, so countDownInterval only sets how often a no-op runs.
 */
package com.privetix.android.activity;

import android.os.CountDownTimer;

class PausePlayerTimer extends CountDownTimer {
    final VideoDetailActivity_new activity;

    PausePlayerTimer(VideoDetailActivity_new activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.mediaPlayer.pause();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}

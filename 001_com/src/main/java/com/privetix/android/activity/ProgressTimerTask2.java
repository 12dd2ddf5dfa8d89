/*
 * Timer task that samples position and duration while the video plays. It hands them to a runnable
 * on the UI thread.
 */
package com.privetix.android.activity;

import java.util.TimerTask;

class ProgressTimerTask2 extends TimerTask {
    final VideoDetailActivity_new activity;

    ProgressTimerTask2(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        // Samples only in state 3, so the bar stays frozen while paused or stopped.
        if(this.activity.mediaPlayer.playState == 3) {
            int position = this.activity.mediaPlayer.getCurrentPosition();
            int duration = this.activity.mediaPlayer.getDuration();
            // Views may only be changed on the UI thread. The Timer thread therefore posts the
            // update with the values it captured.
            this.activity.runOnUiThread(new ProgressUpdateRunnable3(this, position, duration));
        }
    }
}

/*
 * Hides the player's top and bottom bars and marks the controls as hidden. It is posted with a
 * delay after playback starts.
 */
package com.privetix.android.activity;

import android.view.View;

class HideControlsRunnable2 implements Runnable {
    final VideoDetailActivity_new activity;

    HideControlsRunnable2(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    /**
     * Other handlers cancel this through removeCallbacks, for example on pause, so the bars stay
     * visible while paused.
     */
    public void run() {
        this.activity.playerHolder.topBar.setVisibility(View.GONE);
        this.activity.playerHolder.bottomBar.setVisibility(View.GONE);
        this.activity.controlsShowing = false;
    }
}

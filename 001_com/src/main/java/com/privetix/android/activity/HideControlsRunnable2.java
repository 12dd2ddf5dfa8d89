package com.privetix.android.activity;

class HideControlsRunnable2 implements Runnable {
    final VideoDetailActivity_new activity;

    HideControlsRunnable2(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    /**
     * Hides both bars and records that the controls are no longer showing.
     */
    public void run() {
        this.activity.playerHolder.topBar.setVisibility(8);
        this.activity.playerHolder.bottomBar.setVisibility(8);
        this.activity.controlsShowing = false;
    }
}

/*
 * Resumes the inline player on click: it starts the player, records play state 3, swaps the play
 * button for the pause button and schedules hideControlsRunnable to run after 2000 ms.
 */
package com.privetix.android.activity;

import android.view.View;

class ResumePlayClickListener implements android.view.View.OnClickListener {
    final VideoDetailActivity_new activity;

    ResumePlayClickListener(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mediaPlayer.start();
        activity.mediaPlayer.playState = 3;
        activity.playerHolder.playButton.setVisibility(View.GONE);
        activity.playerHolder.pauseButton.setVisibility(View.VISIBLE);
        activity.handler.postDelayed(activity.hideControlsRunnable, 2000L);
    }
}

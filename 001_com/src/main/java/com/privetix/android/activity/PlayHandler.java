/*
 * Starts or resumes playback when it receives a message. It shows the pause button and schedules
 * the controls to hide.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayHandler extends Handler {
    final VideoDetailActivity_new activity;

    PlayHandler(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Accepts state 2 (set when prepared), 3 (playing), 4 (paused) and 6 (completed). States
        // 0, 1, 7 and 8 leave the player untouched.
        if((this.activity.mediaPlayer.playState == 2 || this.activity.mediaPlayer.playState == 3 || this.activity.mediaPlayer.playState == 4 || this.activity.mediaPlayer.playState == 6)) {
            this.activity.mediaPlayer.start();
            this.activity.showLoading(false);
            this.activity.mediaPlayer.playState = 3;
            // bottomBar stays hidden while sidePanel is visible, so the two never show
            // together.
            if(this.activity.playerHolder.sidePanel.getVisibility() == View.VISIBLE) {
                this.activity.playerHolder.bottomBar.setVisibility(View.GONE);
            }
            else {
                this.activity.playerHolder.bottomBar.setVisibility(View.VISIBLE);
            }

            this.activity.playerHolder.playButton.setVisibility(View.GONE);
            this.activity.playerHolder.pauseButton.setVisibility(View.VISIBLE);
            // 0x7D0 is 2000 ms, the same hide delay the prepared listener uses.
            this.activity.handler.postDelayed(this.activity.hideControlsRunnable, 0x7D0);
        }
    }
}

/*
 * Pauses playback when it receives any message, and only while the player is playing or already
 * paused. It then shows the paused controls: the top bar, the play button and the bottom bar if
 * the side panel is hidden.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PauseHandler extends Handler {
    final VideoDetailActivity_new activity;

    PauseHandler(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The player sets state 3 after start() and 4 after pause(). Messages that arrive in any
        // other state, such as during preparing or after an error, are ignored.
        if(this.activity.mediaPlayer.playState == 3 || this.activity.mediaPlayer.playState == 4) {
            this.activity.mediaPlayer.pause();
            this.activity.mediaPlayer.playState = 4;
            this.activity.playerHolder.topBar.setVisibility(View.VISIBLE);
            // bottomBar shows only when sidePanel is gone. topBar always shows.
            if(this.activity.playerHolder.sidePanel.getVisibility() == View.GONE) {
                this.activity.playerHolder.bottomBar.setVisibility(View.VISIBLE);
            }
            else {
                this.activity.playerHolder.bottomBar.setVisibility(View.GONE);
            }

            this.activity.playerHolder.playButton.setVisibility(View.VISIBLE);
            this.activity.playerHolder.pauseButton.setVisibility(View.GONE);
        }
    }
}

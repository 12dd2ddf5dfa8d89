/*
 * Stops playback fully when it receives any message. It cancels the progress timer and returns the
 * player to state 0, ready for a new source.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;

class StopHandler extends Handler {
    final VideoDetailActivity_new activity;

    StopHandler(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if(this.activity.progressTimer != null) {
            // A cancelled Timer cannot schedule tasks again. Progress updates need a new Timer
            // afterwards.
            this.activity.progressTimer.purge();
            this.activity.progressTimer.cancel();
        }

        // stop() then reset() returns the player to its idle state, so setDataSource can be called
        // again.
        this.activity.mediaPlayer.stop();
        this.activity.mediaPlayer.reset();
        this.activity.mediaPlayer.playState = 0;
    }
}

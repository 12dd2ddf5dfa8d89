/*
 * Attaches all of the activity's media player listeners when it receives a message. Events raised
 * before the listeners are attached do not reach them.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;

class PlayerListenerHandler extends Handler {
    final VideoDetailActivity_new activity;

    PlayerListenerHandler(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    /**
     * The listener fields must already be set. Each call replaces any listener the player had
     * before.
     */
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.activity.mediaPlayer.setOnPreparedListener(this.activity.preparedListener);
        this.activity.mediaPlayer.setOnCompletionListener(this.activity.completionListener);
        this.activity.mediaPlayer.setOnErrorListener(this.activity.errorListener);
        this.activity.mediaPlayer.setOnSeekCompleteListener(this.activity.seekCompleteListener);
        this.activity.mediaPlayer.setOnBufferingUpdateListener(this.activity.bufferingListener);
        this.activity.mediaPlayer.setOnInfoListener(this.activity.infoListener);
        this.activity.mediaPlayer.setOnVideoSizeChangedListener(this.activity.videoSizeListener);
    }
}

/*
 * Resizes the video surface whenever the player reports a new video size.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;

class PlayerVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoDetailActivity_new activity;

    PlayerVideoSizeListener(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        // Passes height before width, then the container's current width and height, read at
        // callback time. Before layout these read as 0.
        this.activity.adjustVideoSize(height, width, this.activity.playerHolder.videoContainer.getWidth(), this.activity.playerHolder.videoContainer.getHeight(), this.activity.playerHolder.surfaceView);
    }
}

/*
 * When the video size changes, reads the player's current video width and height and fits them to
 * the stored screen size through adjustVideoSize.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final  FullScreenVideoPlayActivity activity;

    VideoSizeListener(FullScreenVideoPlayActivity act) {
        activity = act;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The sizes are read from the player, not taken from the callback's width and height
        // arguments.
        int w = activity.mediaPlayer.getVideoWidth();
        int h = activity.mediaPlayer.getVideoHeight();
        activity.adjustVideoSize(w, h, activity.screenWidth, activity.screenHeight);
    }
};

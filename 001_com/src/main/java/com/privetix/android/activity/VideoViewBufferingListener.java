/*
 * Shows the VideoView's buffering percent as the seek bar's secondary progress. It reaches the
 * activity through the prepared listener that installs it on each prepare.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;

class VideoViewBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoViewPreparedListener listener;

    VideoViewBufferingListener(VideoViewPreparedListener listener) {
        this.listener = listener;
    }
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        int duration = listener.activity.seekBar.getMax();
        // Example: 25 percent of a maximum of 1000 gives 250.
        int secondaryProgress = (int) (percent / 100.0f * duration);
        listener.activity.seekBar.setSecondaryProgress(secondaryProgress);
    }
}

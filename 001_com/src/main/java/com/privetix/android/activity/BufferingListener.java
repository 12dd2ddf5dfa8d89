/*
 * Mirrors the media player's buffering percent onto the full-screen seek bar's secondary progress,
 * scaled to the bar's maximum.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final  FullScreenVideoPlayActivity activity;

    BufferingListener(FullScreenVideoPlayActivity act) {
        activity = act;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        int duration = activity.seekBar.getMax();
        // Example: 40 percent of a maximum of 1000 gives 400. Dividing by 100.0f keeps fractions
        // that integer division would drop.
        int secondaryProgress = (int) ((percent / 100.0f) * duration);
        activity.seekBar.setSecondaryProgress(secondaryProgress);
    }
};

/*
 * Mirrors the player's buffering percentage onto the seek bar's secondary progress.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;

class PlayerBufferingListener implements android.media.MediaPlayer.OnBufferingUpdateListener {
    final VideoDetailActivity_new activity;

    PlayerBufferingListener(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    public void onBufferingUpdate(MediaPlayer player, int percent) {
        int max = this.activity.playerHolder.seekBar.getMax();
        // Scales the percent to the bar's range. At 50 percent with max 1000, this gives 500.
        this.activity.playerHolder.seekBar.setSecondaryProgress((int) (percent / 100f * max));
    }
}

package com.privetix.android.activity;

import android.view.View;
import android.widget.SeekBar;

/**
 * Seeks the player when the user drags the progress bar.
 */
class PlayProgressSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final VideoDetailActivity_new activity;

    PlayProgressSeekListener(VideoDetailActivity_new videodetailactivity_new) {
        super();
        activity = videodetailactivity_new;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Only user drags act; programmatic progress updates are ignored.
        if (flag) {
            // The pending auto-hide is cancelled so the controls stay up during the drag.
            activity.handler.removeCallbacks(activity.hideControlsRunnable);
            // Progress 50 of max 200 gives 0.25, so on a 60000 ms video the player seeks to 15000
            // ms.
            float f = (float)i / (float)seekbar.getMax();
            activity.playerHolder.currentTimeText.setText(activity.formatTime((long)(f * (float)activity.mediaPlayer.getDuration())));
            activity.mediaPlayer.seekTo((int)((float)activity.mediaPlayer.getDuration() * f));
            if (activity.mediaPlayer == null || !activity.mediaPlayer.isPlaying()) {
                activity.playerHolder.bottomBar.setVisibility(View.VISIBLE);
                activity.setPlayButtonVisible(true);
            } else {
                activity.playerHolder.bottomBar.setVisibility(View.VISIBLE);
                activity.setPlayButtonVisible(false);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}

/*
 * Seeks the media player while the user drags the progress bar and keeps the bottom bar visible
 * during the drag. Progress changes with fromUser false are ignored, so playback can move the bar
 * without causing a seek.
 */
package com.privetix.android.activity;

import android.view.View;
import android.widget.SeekBar;

class PlayProgressSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final VideoDetailActivity_new activity;

    PlayProgressSeekListener(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Cancelling the pending hide task keeps the controls on screen while dragging.
            activity.handler.removeCallbacks(activity.hideControlsRunnable);
            // The bar position becomes a fraction of the duration: progress 250 of max 1000 on a
            // 200000 ms video gives 0.25, so the label shows 50000 ms and the player seeks there.
            float fraction = (float) progress / seekBar.getMax();
            activity.playerHolder.currentTimeText.setText(activity.formatTime((long) (fraction * activity.mediaPlayer.getDuration())));
            activity.mediaPlayer.seekTo((int) (activity.mediaPlayer.getDuration() * fraction));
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
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

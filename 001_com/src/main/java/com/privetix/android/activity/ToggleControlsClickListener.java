package com.privetix.android.activity;

import android.view.View;

/**
 * Toggles the control and overlay bars on tap.
 */
class ToggleControlsClickListener implements android.view.View.OnClickListener {
    final VideoDetailActivity_new activity;

    ToggleControlsClickListener(VideoDetailActivity_new videodetailactivity_new) {
        super();
        activity = videodetailactivity_new;
    }

    @Override
    public void onClick(View view) {
        if (activity.controlsVisible) {
            activity.videoHolder.controlBar.setVisibility(8);
            activity.videoHolder.overlayBar.setVisibility(8);
            activity.controlsVisible = false;
        } else {
            // Showing cancels any pending hide, then schedules a new one after 1 s only while
            // playing.
            activity.handler.removeCallbacks(activity.hideControlsRunnable);
            activity.videoHolder.controlBar.setVisibility(0);
            // The overlay stays hidden while the loading view is shown.
            if (!activity.videoHolder.loadingView.isShown()) {
                activity.videoHolder.overlayBar.setVisibility(0);
            }
            activity.controlsVisible = true;
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.handler.postDelayed(activity.hideControlsRunnable, 1000L);
            }
        }
    }
}

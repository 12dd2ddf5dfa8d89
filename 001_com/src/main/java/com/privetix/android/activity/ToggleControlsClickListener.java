/*
 * Toggles the player's top and bottom bars on each click and tracks which state is current in
 * controlsShowing.
 */
package com.privetix.android.activity;

import android.view.View;

class ToggleControlsClickListener implements android.view.View.OnClickListener {
    final VideoDetailActivity_new activity;

    ToggleControlsClickListener(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.controlsShowing) {
            activity.playerHolder.topBar.setVisibility(View.GONE);
            activity.playerHolder.bottomBar.setVisibility(View.GONE);
            activity.controlsShowing = false;
        } else {
            // Showing the bars first cancels any pending hide, so an earlier scheduled hide cannot
            // close the freshly shown bars; a new hide is queued after 1000 ms only while the
            // player is playing.
            activity.handler.removeCallbacks(activity.hideControlsRunnable);
            activity.playerHolder.topBar.setVisibility(View.VISIBLE);
            // The bottom bar stays hidden while the loading view is on screen.
            if (!activity.playerHolder.loadingView.isShown()) {
                activity.playerHolder.bottomBar.setVisibility(View.VISIBLE);
            }
            activity.controlsShowing = true;
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.handler.postDelayed(activity.hideControlsRunnable, 1000L);
            }
        }
    }
}

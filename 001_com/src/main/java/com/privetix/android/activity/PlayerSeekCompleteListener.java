/*
 * Re-enables seeking and clears the loading indicator when a seek finishes. It ends with both
 * control bars hidden and controlsShowing false.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;
import android.view.View;

class PlayerSeekCompleteListener implements android.media.MediaPlayer.OnSeekCompleteListener {
    final VideoDetailActivity_new activity;

    PlayerSeekCompleteListener(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    public void onSeekComplete(MediaPlayer player) {
        this.activity.playerHolder.seekBar.setEnabled(true);
        this.activity.playerHolder.bottomBar.setVisibility(View.VISIBLE);
        this.activity.showLoading(false);
        // bottomBar was set visible just above, so this branch always runs and hides both bars.
        if(this.activity.playerHolder.bottomBar.getVisibility() == View.VISIBLE) {
            this.activity.playerHolder.topBar.setVisibility(View.GONE);
            this.activity.playerHolder.bottomBar.setVisibility(View.GONE);
            this.activity.controlsShowing = false;
        }
    }
}

/*
 * Pauses playback on tap and swaps to the play button. It keeps the controls from auto-hiding and,
 * when pause ads are enabled, shows one over the player.
 */
package com.privetix.android.activity;

import android.view.View;

class PausePlayClickListener implements View.OnClickListener {
    final VideoDetailActivity_new activity;

    PausePlayClickListener(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.mediaPlayer.pause();
        this.activity.mediaPlayer.playState = 4;
        this.activity.playerHolder.playButton.setVisibility(View.VISIBLE);
        this.activity.playerHolder.pauseButton.setVisibility(View.GONE);
        // Cancels the pending hide so the controls stay up while paused.
        this.activity.handler.removeCallbacks(this.activity.hideControlsRunnable);
        if(com.ralnevio.v4.ad.AdManager.getInstance().hasPlayPauseAds) {
            // Sets currentAd before showPauseAd, because the ad's click listener reads its link
            // and click type from there.
            this.activity.currentAd = com.ralnevio.v4.ad.AdManager.getInstance().getAd(0x303B);
            this.activity.adFinished = false;
            this.activity.showPauseAd(this.activity.playerHolder.adLayout, this.activity.playerHolder.adImage, this.activity.playerHolder.adCountdownText, this.activity.playerHolder, this.activity.handler, this.activity.hideControlsRunnable);
        }
    }
}

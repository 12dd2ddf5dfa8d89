/*
 * Handles a playback error. On the first error it retries the same flv source once. Later errors
 * only clear the loading indicator. The errorRetried flag decides which path runs.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;

import com.ralnevio.v4.ad.CommonUtils;

class PlayerErrorListener implements android.media.MediaPlayer.OnErrorListener {
    final VideoDetailActivity_new activity;

    PlayerErrorListener(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    /**
     * The first error resets the same flv source and prepares it again. Returning true marks the error
     * handled, so no completion callback follows.
     */
    public boolean onError(MediaPlayer player, int what, int extra) {
        // State 8 marks the error. Seeking is disabled and the time and progress show zero until
        // the player is prepared again.
        this.activity.mediaPlayer.playState = 8;
        this.activity.playerHolder.seekBar.setEnabled(false);
        this.activity.playerHolder.currentTimeText.setText("00:00");
        this.activity.playerHolder.seekBar.setProgress(0);
        // After one retry, any further error just hides the loading indicator and reports the
        // error as handled.
        if(this.activity.errorRetried) {
            this.activity.showLoading(false);
            return true;
        }
        this.activity.errorRetried = true;

        // The loading indicator shows only if the network is available, so offline errors stay
        // silent.
        if(CommonUtils.isNetworkAvailable(this.activity)) {
            this.activity.showLoading(true);
        }

        try {
            // Reset before preparing, so PlayerPreparedListener's reported load time covers only
            // the retry.
            this.activity.prepareStartTime = System.currentTimeMillis();
            this.activity.mediaPlayer.reset();
            // The state follows each step: 0 after reset, 1 after setDataSource, and 7 once
            // prepareAsync is running.
            this.activity.mediaPlayer.playState = 0;
            this.activity.mediaPlayer.setDataSource(this.activity.videoInfo.flv);
            this.activity.mediaPlayer.playState = 1;
            this.activity.mediaPlayer.prepareAsync();
            this.activity.mediaPlayer.playState = 7;
        }
        catch(Exception e) {
            e.printStackTrace();
            this.activity.mediaPlayer.playState = 8;
            this.activity.showLoading(false);
        }

        return true;
    }
}

/*
 * Runs once the player has prepared a source. It saves the video, reports how long preparing took,
 * enables seeking, and, when autoPlay is on, either starts playback or shows the play button,
 * depending on userPaused.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.ralnevio.v4.db.VideoSaver;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoDetailActivity_new activity;

    PlayerPreparedListener(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    public void onPrepared(MediaPlayer player) {
        // Saves the video before any playback decision, so this happens even when autoPlay is off.
        VideoSaver.save(this.activity, this.activity.videoInfo);
        long now = System.currentTimeMillis();
        // Reports the time since prepareStartTime. With a start of 1000 and now 3500, it reports
        // 2500 ms.
        this.activity.reportLoadTime(now - this.activity.prepareStartTime);
        this.activity.mediaPlayer.playState = 2;
        this.activity.playerHolder.seekBar.setEnabled(true);
        // With autoPlay off, nothing past state 2 and enabling the seek bar happens here. A later
        // play message starts the video.
        if(this.activity.autoPlay) {
            if(!this.activity.userPaused) {
                this.activity.setVideoTitle(this.activity.videoInfo.title);
                player.start();
                this.activity.showLoading(false);
                // A seekTarget of -1 means no pending seek. It is reset after use so the jump
                // happens only once.
                if(this.activity.mediaPlayer.seekTarget != -1) {
                    player.seekTo(this.activity.mediaPlayer.seekTarget);
                    this.activity.mediaPlayer.seekTarget = -1;
                }

                this.activity.mediaPlayer.playState = 3;
                this.activity.showLoading(false);
                this.activity.playerHolder.playButton.setVisibility(View.GONE);
                this.activity.playerHolder.pauseButton.setVisibility(View.VISIBLE);
                // Hides the controls 2000 ms after playback starts.
                this.activity.handler.postDelayed(this.activity.hideControlsRunnable, 2000);
            }
            else {
                // The user paused before preparing finished, so the video stays paused and only
                // the play button shows.
                this.activity.showLoading(false);
                this.activity.playerHolder.playButton.setVisibility(View.VISIBLE);
                this.activity.playerHolder.pauseButton.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Resets the player and controls to the start when a video finishes. It leaves every bar visible,
 * ready to replay.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;
import android.view.View;

class PlayerCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    final VideoDetailActivity_new activity;

    PlayerCompletionListener(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer player) {
        // Sets state 6, which PlayHandler accepts, so a later play message restarts from the
        // beginning.
        this.activity.mediaPlayer.playState = 6;
        // Seeking to 0 here means replay does not need to rewind first.
        this.activity.mediaPlayer.seekTo(0);
        this.activity.playerHolder.seekBar.setProgress(0);
        this.activity.playerHolder.currentTimeText.setText(this.activity.formatTime(0));
        this.activity.playerHolder.topBar.setVisibility(View.VISIBLE);
        this.activity.playerHolder.bottomBar.setVisibility(View.VISIBLE);
        this.activity.playerHolder.playButton.setVisibility(View.VISIBLE);
        this.activity.playerHolder.pauseButton.setVisibility(View.GONE);
    }
}

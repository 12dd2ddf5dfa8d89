/*
 * Shows the loading indicator while the player buffers and hides it when buffering ends.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    final VideoDetailActivity_new activity;

    PlayerInfoListener(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    public boolean onInfo(MediaPlayer player, int what, int extra) {
        if(what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            this.activity.showLoading(true);
        }
        else if(what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            this.activity.showLoading(false);
        }

        // Returning false reports the info as not consumed. Other info codes pass through with no
        // change.
        return false;
    }
}

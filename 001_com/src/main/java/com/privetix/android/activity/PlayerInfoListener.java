package com.privetix.android.activity;

import android.media.MediaPlayer;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    final VideoDetailActivity_new activity;

    PlayerInfoListener(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    public boolean onInfo(MediaPlayer player, int what, int extra) {
        // 701: buffering started, 702: buffering ended
        if(what == 701) {
            this.activity.showLoading(true);
        }
        else if(what == 702) {
            this.activity.showLoading(false);
        }

        // Returns false, so the info event is not marked as handled here.
        return false;
    }
}

/*
 * Keeps the control bar up while the player buffers. Buffering start cancels the pending hide, and
 * buffering end shows the bar and queues the hide task two seconds later.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;

/**
 * 在加载时取消隐藏控件和进度的隐藏
 */
class FullScreenInfoListener implements MediaPlayer.OnInfoListener {
    final  FullScreenVideoPlayActivity activity;

    FullScreenInfoListener(FullScreenVideoPlayActivity act) {
        activity = act;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            activity.cancelHideBar();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            activity.showBar();
            activity.handler.postDelayed(activity.hideRunnable, 2000);
        }
        // Returning false leaves the info event marked as not handled.
        return false;
    }
};

/*
 * Delayed task that hides the full-screen control bar only if the media player is still playing
 * when it runs, so a paused video keeps its bar.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.ad.Logger;

/**
 * 隐藏控件
 */
class FullScreenHideBarRunnable implements Runnable {
    final  FullScreenVideoPlayActivity activity;

    FullScreenHideBarRunnable(FullScreenVideoPlayActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        if(activity.mediaPlayer.isPlaying()){
            Logger.info("FullScreenVideoPlayActivity", "hideBarRunnable run hideBar");
            activity.hideBar();
        }
    }
};

/*
 * Timer task that runs off the UI thread. Only in state 3, it samples the VideoView's position and
 * duration and hands both to the UI thread for updateProgress.
 */
package com.privetix.android.activity;

import java.util.TimerTask;

/**
 * 进度条
 */
class ProgressTimerTask extends TimerTask {
    final FullScreenVideoPlayActivity_VideoView activity;

    ProgressTimerTask(FullScreenVideoPlayActivity_VideoView act){
        activity = act;
    }

    @Override
    public void run() {
        if (activity.playState == 3) {
            final int position = activity.videoView.getCurrentPosition(); // 毫秒
            final int duration = activity.videoView.getDuration(); // 毫秒
            // Both values are read here and passed along, so the UI runnable shows one consistent
            // sample.
            activity.runOnUiThread(new VideoViewProgressRunnable(this, position, duration));
        }
    }
};

/*
 * Delayed task that hides the VideoView activity's control bar only if the video is still playing
 * when it runs.
 */
package com.privetix.android.activity;

class HideControlsRunnable implements Runnable {
    final FullScreenVideoPlayActivity_VideoView activity;

    HideControlsRunnable(FullScreenVideoPlayActivity_VideoView act) {
        activity = act;
    }

    @Override
    public void run() {
        if (activity.videoView.isPlaying()) {
            activity.hideBar();
        }
    }
};

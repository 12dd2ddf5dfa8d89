/*
 * Wraps one call to the activity's showMessage with a fixed string, so that the call can be posted
 * and run later.
 */
package com.privetix.android.activity;

class VideoViewMessageRunnable implements Runnable {
    final FullScreenVideoPlayActivity_VideoView activity;
    final String message;

    VideoViewMessageRunnable(FullScreenVideoPlayActivity_VideoView act, String m){
        activity = act;
        message = m;
    }

    @Override
    public void run() {
        activity.showMessage(message);
    }
};

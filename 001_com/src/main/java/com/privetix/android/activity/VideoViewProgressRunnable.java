/*
 * Delivers one position and duration sample, taken by ProgressTimerTask off the UI thread, to
 * updateProgress when it runs on the UI thread.
 */
package com.privetix.android.activity;

class VideoViewProgressRunnable implements Runnable {
    final ProgressTimerTask task;
   final int position;
   final int duration;

    VideoViewProgressRunnable(ProgressTimerTask tt, int pos, int dur){
        task = tt;
        position = pos;
        duration = dur;

    }
    @Override
    public void run() {
        task.activity.updateProgress(position, duration);
    }
}

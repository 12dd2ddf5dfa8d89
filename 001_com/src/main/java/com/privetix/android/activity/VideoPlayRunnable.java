/*
 * Calls playUrl on the activity with a url fixed at construction, on whichever thread runs it.
 */
package com.privetix.android.activity;

class VideoPlayRunnable implements Runnable {
    final VideoPlayActivity activity;
    final String url;

    VideoPlayRunnable(VideoPlayActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    public void run() {
        this.activity.playUrl(this.url);
    }
}

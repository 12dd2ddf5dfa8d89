/*
 * Opens the uploader's space for the current video. bid and nickname are read at click time, so
 * the listener follows video switches.
 */
package com.privetix.android.activity;

import android.view.View;

class VideoInfoClickListener implements View.OnClickListener {
    final VideoDetailActivity_new activity;

    VideoInfoClickListener(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.openUserSpace(this.activity.videoInfo.bid, this.activity.videoInfo.nickname);
    }
}

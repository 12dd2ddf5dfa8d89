/*
 * Saves the video currently shown, read at click time, then closes the popup.
 */
package com.privetix.android.activity;

import android.view.View;

class VideoSaveClickListener implements View.OnClickListener {
    final VideoDetailActivity_new activity;

    VideoSaveClickListener(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.saveVideo(this.activity.videoInfo);
        this.activity.dismissPopup();
    }
}

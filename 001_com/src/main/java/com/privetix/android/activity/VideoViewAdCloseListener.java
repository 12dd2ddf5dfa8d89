/*
 * Closes the ad dialog and resumes ImageLoader loading. Unlike the click listener, it reports
 * nothing and leaves adClicked and isAdShowing as they are.
 */
package com.privetix.android.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

class VideoViewAdCloseListener implements View.OnClickListener {
    final FullScreenVideoPlayActivity_VideoView activity;

    VideoViewAdCloseListener(FullScreenVideoPlayActivity_VideoView act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        ImageLoader.getInstance().resume();
    }
};

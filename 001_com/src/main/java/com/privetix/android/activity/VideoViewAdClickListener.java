/*
 * On an ad click, reports it through AdManager, sets adClicked, dismisses the ad dialog and clears
 * isAdShowing, then resumes ImageLoader loading.
 */
package com.privetix.android.activity;

import android.view.View;

import com.ralnevio.v4.ad.AdManager;
import com.nostra13.universalimageloader.core.ImageLoader;

class VideoViewAdClickListener implements View.OnClickListener {
    final FullScreenVideoPlayActivity_VideoView activity;

    VideoViewAdClickListener(FullScreenVideoPlayActivity_VideoView act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().reportAdClick(activity, activity.adInfo, "FullScreenVideoPlayActivity_VideoView");
        activity.adClicked = true;
        // Once the dialog is dismissed, a later onPrepared no longer holds playback paused because
        // of it.
        activity.dialog.dismiss();
        activity.isAdShowing = false;
        ImageLoader.getInstance().resume();
    }
};

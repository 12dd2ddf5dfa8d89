/*
 * Hands the current video over to FullScreenVideoPlayActivity when the player is in play state 3,
 * 4 or 6; other states ignore the click. The inline player is paused and detached from its display
 * before the new activity starts. The intent carries the URL, video metadata, current position and
 * play state so the full-screen player can continue from the same point.
 */
package com.privetix.android.activity;

import android.content.Intent;
import android.view.View;

import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.MediaPlayerLauncher;

class FullScreenClickListener implements android.view.View.OnClickListener {
    final VideoDetailActivity_new activity;

    FullScreenClickListener(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mediaPlayer.playState == 3 || activity.mediaPlayer.playState == 4 || activity.mediaPlayer.playState == 6) {
            activity.mediaPlayer.pause();
            activity.mediaPlayer.setDisplay(null);
            Intent intent = new Intent(activity, FullScreenVideoPlayActivity.class);
            // A playUrl already set on the activity wins over videoInfo.flv for the "flv" extra,
            // while "flv_privetix" always carries videoInfo.flv.
            if (activity.playUrl != null) {
                intent.putExtra("flv", activity.playUrl);
            } else {
                intent.putExtra("flv", activity.videoInfo.flv);
            }
            intent.putExtra("flv_privetix", activity.videoInfo.flv);
            intent.putExtra("title", activity.videoInfo.title);
            intent.putExtra("videoIntroduction", activity.videoInfo.introduction);
            intent.putExtra("quality", activity.videoInfo.quality);
            intent.putExtra("infoFile", activity.videoInfo.infoFile);
            intent.putExtra("currentPosition", activity.mediaPlayer.getCurrentPosition());
            intent.putExtra("mediaPlayerPreStatus", activity.mediaPlayer.playState);
            activity.startActivity(intent);
            Logger.info("VideoDetailActivity_new", "clickFullScreenTimes == " + activity.clickFullScreenTimes);
            // clickFullScreenTimes only moves from 0 to 1 here, so countFullScreenVideoPlay runs
            // at most once for this activity.
            if (activity.clickFullScreenTimes == 0) {
                activity.clickFullScreenTimes = activity.clickFullScreenTimes + 1;
                MediaPlayerLauncher.countFullScreenVideoPlay();
            }
        }
    }
}

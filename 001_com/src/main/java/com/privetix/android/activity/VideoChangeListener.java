package com.privetix.android.activity;

import android.view.View;

import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.adapter.VideoDetailListAdapter;

class VideoChangeListener implements VideoDetailListAdapter.VideoSwitchListener {
    final VideoDetailActivity_new activity;
    final VideoDetailListAdapter dialog;

    VideoChangeListener(VideoDetailActivity_new activity, VideoDetailListAdapter dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Selecting the same id again only hides the back-to-top button.
     */
    public void onVideoSwitched(VideoInfo oldVideo, VideoInfo newVideo) {
        this.activity.backToTopButton.setVisibility(View.GONE);
        if(!oldVideo.id.equals(newVideo.id)) {
            this.activity.videoChanged = true;
            this.activity.videoInfo = newVideo;
            this.activity.setVideoTitle(this.activity.videoInfo.title);
            // The order is: reset playback, show info, prepare the player, then refresh pages and
            // point the comment loader at the new id.
            this.activity.resetPlayback();
            this.activity.showVideoInfo();
            this.activity.preparePlayer();
            this.activity.refreshPages();
            String commentUrl = "http://www.videohub.example/api/app.php?action=getComment&key=YOUR_API_KEY&type=2&cid=" + this.activity.videoInfo.id;
            this.activity.commentLoader.setUrl(commentUrl);
            // Tab 2 also loads related assets by cid, gameid and bid, and tab 3 reloads its list.
            // Other tabs load comments when the comment tab is picked.
            int tab = this.dialog.selectedTab;
            this.activity.loadState = 4;
            switch(tab) {
                case 2: {
                    this.activity.loadState = 3;
                    String assetUrl = "http://www.videohub.example/api/app_action-xifenAssetRelative_cid-" + this.activity.videoInfo.id + "_gameid-" + this.activity.videoInfo.gameId + "_bid-" + this.activity.videoInfo.bid + ".html";
                    this.activity.loadRelativeAssets(assetUrl);
                    break;
                }
                case 3: {
                    this.activity.reloadThirdTab();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}

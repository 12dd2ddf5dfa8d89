/*
 * Refresh callback for the related-videos tab. It marks a first load with loadState 3, builds the
 * related-assets API URL from the video's id, gameId and bid, and passes it to loadRelativeAssets.
 */
package com.privetix.android.activity;

class LoadRelativeAssetsListener implements com.ralnevio.v4.adapter.VideoDetailListAdapter.Tab2RefreshListener {
    final VideoDetailActivity_new activity;

    LoadRelativeAssetsListener(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadState = 3;
        String url = (new StringBuilder()).append("http://www.videosite.example/api/siteApp_action-xifenAssetRelative_cid-").append(activity.videoInfo.id).append("_gameid-").append(activity.videoInfo.gameId).append("_bid-").append(activity.videoInfo.bid).append(".html").toString();
        activity.loadRelativeAssets(url);
    }
}

/*
 * Retries the related-asset fetch for the adapter's second tab: loadingState is set to 3
 * unconditionally, then the request URL is built from the video's id, gameId and bid.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.adapter.VideoDetailAdapter2;

class RelativeAssetTabListener implements VideoDetailAdapter2.OnTab2RetryListener {
	final VideoDetailActivity3 activity;
	
	RelativeAssetTabListener(VideoDetailActivity3 activity2){
		activity = activity2;
	}

	@Override
	public void onTab2Retry() {
		activity.loadingState = 3;
        String url = "http://www.videosite.example/api/app_action-xifenAssetRelative_cid-" + activity.videoInfo.id + "_gameid-" + activity.videoInfo.gameId + "_bid-" + activity.videoInfo.bid + ".html";
        VideoDetailActivity3.loadRelativeAssets(activity, url);
	}
	
}

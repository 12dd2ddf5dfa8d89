/*
 * Switches VideoDetailActivity3 to its first tab: the comment bar is hidden, list dividers are
 * removed, and cached related assets replace the current list after resetDisplayList.
 */
package com.privetix.android.activity;

import android.view.View;

import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.adapter.VideoDetailAdapter2;

class FirstTabClickListener implements VideoDetailAdapter2.OnTopActionListener {
	final VideoDetailActivity3 activity;
	final VideoDetailAdapter2 adapter;
	
	FirstTabClickListener(VideoDetailActivity3 activity2, VideoDetailAdapter2 adapter2){
		activity = activity2;
		adapter = adapter2;
	}

	@Override
	public void onTopAction() {
		Logger.info("VideoDetailActivity3", "tab1Click");
	      activity.commentBar.setVisibility(View.GONE);
	      activity.listView.setDividerHeight(0);
	      if (activity.relativeAssetList.size() > 0) {
	        activity.resetDisplayList();
	        activity.videoList.addAll(activity.relativeAssetList);
	      }else{
	        // Without cached assets, a fetch starts only when loadingState is 4; setting 3 first
	        // means a second tap while it stays 3 skips the fetch, and the adapter is refreshed
	        // either way.
	        if(activity.loadingState == 4){
	          activity.loadingState = 3;
	          String url = "http://www.videosite.example/api/app_action-xifenAssetRelative_cid-" + activity.videoInfo.id + "_gameid-" + activity.videoInfo.gameId + "_bid-" + activity.videoInfo.bid + ".html";
	          VideoDetailActivity3.loadRelativeAssets(activity, url);
	        }
	        adapter.notifyDataSetChanged();
	      }
	}
}

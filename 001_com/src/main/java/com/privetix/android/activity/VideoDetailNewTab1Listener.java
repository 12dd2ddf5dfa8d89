/*
 * Switches VideoDetailActivity_new to its first tab: the comment bar is hidden, dividers are
 * removed, and cached related assets refill videoList after resetDisplayList.
 */
package com.privetix.android.activity;

import android.view.View;

import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.adapter.VideoDetailListAdapter;

class VideoDetailNewTab1Listener implements VideoDetailListAdapter.Tab2Listener {
	final VideoDetailActivity_new activity;
	final VideoDetailListAdapter adapter;
	
	VideoDetailNewTab1Listener(VideoDetailActivity_new activity2, VideoDetailListAdapter adapter2){
		activity = activity2;
		adapter = adapter2;
	}

	@Override
	public void onSelected() {
		Logger.info("VideoDetailActivity_new", "tab1Click");
		activity.commentBar.setVisibility(View.GONE);
		activity.listView.setDividerHeight(0);
		if(activity.relativeAssetList.size() > 0){
			activity.resetDisplayList();
			activity.videoList.addAll(activity.relativeAssetList);
		}else{
			// Without cached assets, a fetch runs only when loadState is 4, which becomes 3 first;
			// the adapter is refreshed in this branch whether or not a fetch starts.
			if(activity.loadState == 4){
				activity.loadState = 3;
				String url = "http://www.videosite.example/api/app_action-xifenAssetRelative_cid-" + activity.videoInfo.id + "_gameid-" + activity.videoInfo.gameId + "_bid-" + activity.videoInfo.bid + ".html";
				activity.loadRelativeAssets(url);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
}

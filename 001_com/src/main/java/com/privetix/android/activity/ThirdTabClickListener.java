/*
 * Switches VideoDetailActivity3 to the comment tab: the comment bar appears, dividers become 1
 * pixel high, and the adapter refreshes.
 */
package com.privetix.android.activity;

import android.view.View;

import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.adapter.VideoDetailAdapter2;

class ThirdTabClickListener implements VideoDetailAdapter2.OnItemActionListener {
	final VideoDetailActivity3 activity;
	final VideoDetailAdapter2 adapter;
	
	ThirdTabClickListener(VideoDetailActivity3 activity2, VideoDetailAdapter2 adapter2){
		activity = activity2;
		adapter = adapter2;
	}

	@Override
	public void onItemAction() {
		Logger.info("VideoDetailActivity3", "tab3CLick");
	      activity.commentBar.setVisibility(View.VISIBLE);
	      activity.listView.setDividerHeight(1);
	      // Comments are fetched only when none are held and loadingState is 4, which becomes 3
	      // before the request.
	      if (activity.commentList.size() == 0 && activity.loadingState == 4) {
	        activity.loadingState = 3;
	        activity.loadComments();
	      }
	      adapter.notifyDataSetChanged();
	}
	
}

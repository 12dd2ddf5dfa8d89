/*
 * Answers the adapter's third-tab retry by calling loadComments again, without touching
 * loadingState.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.adapter.VideoDetailAdapter2;

class RefreshListener implements VideoDetailAdapter2.OnTab3RetryListener {
	final VideoDetailActivity3 activity;
	
	RefreshListener(VideoDetailActivity3 activity2){
		activity = activity2;
	}

	@Override
	public void onTab3Retry() {
		activity.loadComments();
	}
	
}

/*
 * Grid pull handler that records the kind of load in loadState before requesting data: 1 with a
 * full reload and a loading indicator for pull-down, 0 with loadMore for pull-up.
 * RecommendResponseHandler reads this value when the response arrives.
 */
package com.privetix.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.origamilabs.library.views.StaggeredGridView;

class StaggeredGridRefreshListener implements PullToRefreshBase.OnRefreshListener2<StaggeredGridView>{
	
	final RecommendInstallActivity activity;
	
	StaggeredGridRefreshListener(RecommendInstallActivity recommendInstallActivity){
		activity = recommendInstallActivity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		activity.loadState = 1;
		activity.dataRequest.load();
		activity.updateLoadingState(true);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		activity.loadState = 0;
		activity.dataRequest.loadMore();
	}
}

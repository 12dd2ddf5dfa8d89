/*
 * Pull-to-refresh handler for the Ganhuo grid. Pull-down sets pageState 1, starts a full load and
 * shows loading, and pull-up sets pageState 0 and requests the next page.
 */
package com.privetix.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.origamilabs.library.views.StaggeredGridView;

/*package*/class GanhuoRefreshListener implements OnRefreshListener2<StaggeredGridView> {

	final GanhuoActivity activity;
	
	GanhuoRefreshListener(GanhuoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		// GanhuoResponseHandler reads this pageState to choose between replacing and appending the
		// list.
		activity.pageState = 1;
		activity.loader.load();
		activity.updateVisibility(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		activity.pageState = 0;
		activity.loader.loadMore();
	}

}

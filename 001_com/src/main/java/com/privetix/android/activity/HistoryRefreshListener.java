/*
 * Pull-to-refresh handler for the history grid. Pull-down sets pageState 1, queues message 1 so
 * the handler shows loading, then calls refreshHistory. Pull-up sets pageState 0 and reports that
 * there is no more data without loading anything.
 */
package com.privetix.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.origamilabs.library.views.StaggeredGridView;

/*package*/class HistoryRefreshListener implements OnRefreshListener2<StaggeredGridView> {

	final HistoryActivity activity;
	
	HistoryRefreshListener(HistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		activity.pageState = 1;
		// Message 1 is queued before refreshHistory runs, so the loading state is queued ahead of
		// anything refreshHistory posts.
		activity.handler.sendEmptyMessage(1);
		activity.refreshHistory();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		activity.pageState = 0;
		activity.showNoMoreData();
	}

}

package com.privetix.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.origamilabs.library.views.StaggeredGridView;

/**
 * Pull-down sets state 1, which replaces the list, and pull-up sets state 0, which appends the
 * next page. State is set before loading because AuthorActivityCallback reads it.
 */
class AuthorRefreshListener implements PullToRefreshBase.OnRefreshListener2<StaggeredGridView> {
	final AuthorActivity activity;

	AuthorRefreshListener(AuthorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		activity.state = 1;
		activity.dataLoader.load();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		activity.state = 0;
		activity.dataLoader.loadMore();
	}
}

package com.ralnevio.v4.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.origamilabs.library.views.StaggeredGridView;

/**
 * Pull down reloads a paged tab's first page, pull up asks for the next one.
 */
class PagedTabRefreshListener implements PullToRefreshBase.OnRefreshListener2<StaggeredGridView> {

	final PagedTabFragment fragment;

	PagedTabRefreshListener(PagedTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		fragment.state = 1;
		fragment.loader.load();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		fragment.state = 0;
		fragment.loader.loadMore();
	}
}

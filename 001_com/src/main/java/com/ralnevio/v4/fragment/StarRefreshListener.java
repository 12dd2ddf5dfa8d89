/*
 * Pull-to-refresh callbacks for StarFragment's grid. Pulling down sets state 1, reloads from the
 * first page and redraws any adapter; pulling up sets state 0 and asks the loader for the next
 * page.
 */
package com.ralnevio.v4.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.origamilabs.library.views.StaggeredGridView;

class StarRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<StaggeredGridView> {

	final StarFragment owner;
	StarRefreshListener(StarFragment fragment) {
		owner = fragment;
	}
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<StaggeredGridView> refreshView) {
		owner.state = 1;
		owner.loader.load();
		owner.showLoading(true);
		if (owner.adapter!=null) {
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<StaggeredGridView> refreshView) {
		owner.state = 0;
		owner.loader.loadMore();
	}

}

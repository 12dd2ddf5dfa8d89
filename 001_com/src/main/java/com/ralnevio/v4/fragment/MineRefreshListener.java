package com.ralnevio.v4.fragment;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down fetches MineTabFragment's page again.
 */
class MineRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {

	final MineTabFragment fragment;

	MineRefreshListener(MineTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		fragment.state = 1;
		fragment.loader.load();
	}
}

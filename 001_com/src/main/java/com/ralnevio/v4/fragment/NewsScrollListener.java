package com.ralnevio.v4.fragment;

import com.ralnevio.v4.adapter.GanhuoAdapter;

/**
 * Keeps NewsTabFragment's list where it was while a load more appends articles.
 */
class NewsScrollListener implements GanhuoAdapter.GanhuoDataListener {

	final NewsTabFragment fragment;

	NewsScrollListener(NewsTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBeforeChange() {
		if (fragment.state == 0) {
			fragment.saveScrollState();
		}
	}

	@Override
	public void onAfterChange() {
		if (fragment.state == 0) {
			fragment.restoreScrollState();
		}
	}
}

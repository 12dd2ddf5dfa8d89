/*
 * Shows a sticky header on the game detail list once the first row has scrolled off, and hides it
 * while the first row is at the top. Scroll state changes are only logged.
 */
package com.privetix.android.lib.mvp.activity;

import android.view.View;
import android.widget.AbsListView;

import com.ralnevio.v4.ad.Logger;

class ScrollVisibilityListener implements AbsListView.OnScrollListener {

	final GameDetailActivity activity;

	ScrollVisibilityListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.info("GameDetailActivity2", "scrollState:" + scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.info("GameDetailActivity2", "firstVisibleItem = " + firstVisibleItem
				+ "visibleItemCount:" + visibleItemCount);
		if (firstVisibleItem == 0) {
			activity.stickyHeader.setVisibility(View.GONE);
		} else if (firstVisibleItem >= 1) {
			activity.stickyHeader.setVisibility(View.VISIBLE);
			// Raises the header above its sibling views so the list does not draw over it.
			activity.stickyHeader.bringToFront();
		}
	}
}

/*
 * Loads the next page of the hot or all tab when the scroll state changes while the grid's end is
 * visible.
 */
package com.ralnevio.v4.fragment2;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
	final StoreFragment outer;

	GridScrollListener(StoreFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// onScroll stores the values read here; e.g. 16 first + 4 visible >= 20 total means the
		// end shows. Game lists (appId not "0") and ended tabs are never extended.
		if (outer.firstVisibleItem + outer.visibleItemCount >= outer.totalItemCount
				&& "0".equals(outer.appId)) {
			if ("all".equals(outer.category)) {
				if (!outer.allEnd)
					outer.requestData();
			} else if ("hot".equals(outer.category)) {
				if (!outer.hotEnd)
					outer.requestData();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 标识当前显示的第一条Item.
		outer.firstVisibleItem = firstVisibleItem;
		outer.visibleItemCount = visibleItemCount;
		outer.totalItemCount = totalItemCount;
	}
}

/*
 * Pull listener for the result grid of SearchResultActivity2 that loads the next page when the
 * user pulls up.
 */
package com.privetix.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.origamilabs.library.views.StaggeredGridView;

class SearchResult2PullListener implements PullToRefreshBase.OnRefreshListener2<StaggeredGridView> {
    final SearchResultActivity2 activity;

    SearchResult2PullListener(SearchResultActivity2 a) {
        this.activity = a;
    }

    /**
     * This callback is left empty, and only onPullUpToRefresh starts a request.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
        // 上拉进行下一页数据的加载
        this.activity.mode = 0;
        // mode is set to 0 just before this call, so the response handler and the grid state
        // listener both treat the reply as a next page load.
        this.activity.loader.loadMore();
    }

}

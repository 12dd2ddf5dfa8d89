/*
 * Pull-to-refresh callbacks for FindTabFragment's staggered grid. Pulling down sets the owner's
 * mode to 1 and page to 0, then posts MESSAGE_LOAD to its handler. Pulling up never loads
 * anything: it shows a no-more-data toast, hides the loading view, completes the footer's refresh
 * and sets mode to 4.
 */
package com.ralnevio.v4.fragment;

import android.widget.Toast;

import com.privetix.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.origamilabs.library.views.StaggeredGridView;

class LoadMoreListener implements PullToRefreshBase.OnRefreshListener2<StaggeredGridView> {

    final FindTabFragment owner;

    LoadMoreListener(FindTabFragment fragment) {
        owner = fragment;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
        owner.mode = 1;
        owner.page = 0;
        owner.handler.sendEmptyMessage(FindTabFragment.MESSAGE_LOAD);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
        Toast.makeText(owner.context, R.string.no_more_data, Toast.LENGTH_SHORT)
                .show();
        owner.showLoading(false);
        owner.footer.onRefreshComplete();
        owner.mode = 4;
    }
}

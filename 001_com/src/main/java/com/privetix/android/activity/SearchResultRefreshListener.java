/*
 * Saves the grid state when the adapter's data change starts and restores it when it ends. This
 * happens only while pageState is 0, which a pull-up sets and the reply handler resets to 4.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.adapter.StaggeredAdapter;

class SearchResultRefreshListener implements StaggeredAdapter.DataChangeListener {
    final SearchResultActivity activity;

    SearchResultRefreshListener(SearchResultActivity a) {
        this.activity = a;
    }

    @Override
    public void onStart() {
        if (this.activity.pageState == 0) {
            this.activity.saveGridState();
        }
    }

    @Override
    public void onEnd() {
        if (this.activity.pageState == 0) {
            this.activity.restoreGridState();
        }
    }
}

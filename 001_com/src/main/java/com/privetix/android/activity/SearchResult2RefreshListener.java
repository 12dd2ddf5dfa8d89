/*
 * Saves the grid state when the adapter's data change starts and restores it when it ends. This
 * happens only while mode is 0, which a pull-up sets and the reply handler resets to 4.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.adapter.StaggeredAdapter;

class SearchResult2RefreshListener implements StaggeredAdapter.DataChangeListener {
    final SearchResultActivity2 activity;

    SearchResult2RefreshListener(SearchResultActivity2 a) {
        this.activity = a;
    }

    @Override
    public void onStart() {
        if (this.activity.mode == 0) {
            this.activity.saveGridState();
        }
    }

    @Override
    public void onEnd() {
        if (this.activity.mode == 0) {
            this.activity.restoreGridState();
        }
    }

}

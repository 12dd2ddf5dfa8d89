/*
 * Turns the list adapter's tab-3 refresh request into a call to the activity's reloadThirdTab.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.adapter.VideoDetailListAdapter;

class ActivityRefreshListener implements VideoDetailListAdapter.Tab3RefreshListener {
    final VideoDetailActivity_new activity;

    ActivityRefreshListener(VideoDetailActivity_new activity) {
        this.activity = activity;
    }

    public void onRefresh() {
        this.activity.reloadThirdTab();
    }
}

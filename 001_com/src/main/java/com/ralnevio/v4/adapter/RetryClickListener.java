/*
 * Handles the retry button on the network-error row by calling the selected tab's refresh
 * listener. Tab 2 uses the tab 2 listener and any other value uses the tab 3 listener, with no
 * null check.
 */
package com.ralnevio.v4.adapter;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final VideoDetailListAdapter adapter;
    RetryClickListener(VideoDetailListAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        if(adapter.selectedTab == 2){
            adapter.tab2RefreshListener.onRefresh();
        } else {
            adapter.tab3RefreshListener.onRefresh();
        }
    }
}

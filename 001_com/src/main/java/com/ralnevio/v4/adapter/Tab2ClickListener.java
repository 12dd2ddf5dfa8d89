/*
 * Switches the adapter to tab 2 when the header's tab 2 area is tapped. It acts only if a
 * Tab2Listener is set and tab 2 is not already selected. It sets selectedTab before calling
 * onSelected, so the callback sees the new tab.
 */
package com.ralnevio.v4.adapter;

import android.view.View;

import com.ralnevio.v4.ad.Logger;

class Tab2ClickListener implements View.OnClickListener {
    final VideoDetailListAdapter adapter;
    Tab2ClickListener(VideoDetailListAdapter adapter) { this.adapter = adapter; }
    @Override
    public void onClick(View v) {
        Logger.info("VideoDetailListViewAdapter_new", "tab2OnClickListener");
        if(adapter.tab2Listener != null){
            if(adapter.selectedTab != 2){
                adapter.selectedTab = 2;
                adapter.tab2Listener.onSelected();
            }
        }
    }
}

/*
 * Switches the adapter to the comment tab on tap. It acts only when a Tab3Listener is set and tab
 * 3 is not yet selected, updating selectedTab before calling onSelected.
 */
package com.ralnevio.v4.adapter;

import android.view.View;

class Tab3ClickListener implements View.OnClickListener {
    final VideoDetailListAdapter adapter;
    Tab3ClickListener(VideoDetailListAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        if(adapter.tab3Listener != null){
            if(adapter.selectedTab != 3){
                adapter.selectedTab = 3;
                adapter.tab3Listener.onSelected();
            }
        }
    }
}

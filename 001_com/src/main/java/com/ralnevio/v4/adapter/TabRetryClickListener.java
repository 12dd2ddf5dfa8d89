/*
 * Retry-button handler for the placeholder row. When the owner adapter shows tab 2 it calls the
 * tab-2 retry callback, and for any other tab it calls the tab-3 callback; the matching callback
 * must be set before a tap.
 */
package com.ralnevio.v4.adapter;

import android.view.View;

import com.ralnevio.v4.ad.Logger;

class TabRetryClickListener implements android.view.View.OnClickListener {

    final VideoDetailAdapter2 owner;

    TabRetryClickListener(VideoDetailAdapter2 owner2) {
        owner = owner2;
    }

    @Override
    public void onClick(View v) {
        if (owner.tabType == 2) {
            Logger.info("VideoDetailListViewAdapter3", "tab2BtnRetryClickListener");
            owner.tab2RetryListener.onTab2Retry();
        } else {
            Logger.info("VideoDetailListViewAdapter3", "tab3BtnRetryClickListener");
            owner.tab3RetryListener.onTab3Retry();
        }
    }

}

/*
 * Click handler for an ad entry: each click builds a fresh ItemAction from the stored CommonADInfo
 * and calls its launchOrDownloadApk, passing the owning search result activity.
 */
package com.privetix.android.activity;

import android.view.View;

import com.privetix.android.entity.CommonADInfo;
import com.ralnevio.v4.ad.ItemAction;

class AdClickListener implements View.OnClickListener {
    final SearchResultActivity2 activity;
    final CommonADInfo adInfo;

    AdClickListener(SearchResultActivity2 a, CommonADInfo ad) {
        this.activity = a;
        this.adInfo = ad;
    }

    @Override
    public void onClick(View v) {
        ItemAction action = new ItemAction(this.adInfo);
        action.launchOrDownloadApk(this.activity);
    }
}

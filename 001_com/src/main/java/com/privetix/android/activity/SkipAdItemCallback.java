package com.privetix.android.activity;

import com.privetix.android.entity.PointsInfo;

/**
 * Receives the no-ad item and exchanges it right away.
 */
class SkipAdItemCallback implements com.ralnevio.v4.ad.NoAdManager.NoAdItemCallback {
    final VideoDetailActivity_new activity;

    SkipAdItemCallback(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemError(String message) {
        // The toast is posted to the UI thread, whatever thread reports the error.
        activity.runOnUiThread(new ShowToastRunnable(this, message));
    }

    @Override
    public void onItemGot(PointsInfo pointsInfo) {
        activity.noAdManager.exchangeNoAd(activity, pointsInfo, new SkipAdExchangeCallback(this));
    }
}

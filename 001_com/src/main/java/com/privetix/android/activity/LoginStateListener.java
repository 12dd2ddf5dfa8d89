package com.privetix.android.activity;

import com.privetix.android.entity.PointsInfo;

/**
 * Receives the no-ad item and exchanges it right away.
 */
class LoginStateListener implements com.ralnevio.v4.ad.NoAdManager.NoAdItemCallback {
    final VideoDetailActivity_new activity;

    LoginStateListener(VideoDetailActivity_new videodetailactivity_new) {
        super();
        activity = videodetailactivity_new;
    }

    @Override
    public void onItemError(String s) {
        // The toast is posted to the UI thread, whatever thread reports the error.
        activity.runOnUiThread(new ShowToastRunnable(this, s));
    }

    @Override
    public void onItemGot(PointsInfo pointsinfo) {
        activity.noAdManager.exchangeNoAd(activity, pointsinfo, new LoginResultListener(this));
    }
}

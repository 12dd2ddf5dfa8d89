package com.privetix.android.activity;

import android.app.Activity;
import android.content.Context;

/**
 * Stores the exchange result; only success starts playback.
 */
class LoginResultListener implements com.ralnevio.v4.ad.NoAdManager.ExchangeCallback {
    final LoginStateListener owner;

    LoginResultListener(LoginStateListener loginstatelistener) {
        super();
        owner = loginstatelistener;
    }

    @Override
    public void onExchangeFailure(Activity activity, String s) {
        // Failure stores null as the result.
        owner.activity.noAdManager.saveExchangeResult((Activity) owner.activity, (String) null);
    }

    @Override
    public void onExchangeSuccess(Activity activity, String s) {
        // The result is saved before playback starts, and the callback is cleared afterwards.
        owner.activity.noAdManager.saveExchangeResult(owner.activity, s);
        owner.activity.startPlayback(owner.activity.videoHolder, owner.activity.handler, owner.activity.hideControlsRunnable);
        owner.activity.noAdManager.setNoAdRightCallback((Context) owner.activity, ((com.ralnevio.v4.ad.NoAdManager.NoAdRightCallback) (null)));
    }
}

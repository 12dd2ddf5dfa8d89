package com.privetix.android.activity;

import android.app.Activity;
import android.content.Context;

/**
 * Shows the exchange result; only success starts playback.
 */
class LoginResultListener implements com.ralnevio.v4.ad.NoAdManager.ExchangeCallback {
    final LoginStateListener owner;

    LoginResultListener(LoginStateListener loginstatelistener) {
        super();
        owner = loginstatelistener;
    }

    @Override
    public void onExchangeFailure(Activity activity, String s) {
        // Failure shows the failed result (no response).
        owner.activity.noAdManager.showExchangeResultDialog((Activity) owner.activity, (String) null);
    }

    @Override
    public void onExchangeSuccess(Activity activity, String s) {
        // The result is shown before playback starts, and the no-ad right is checked again afterwards.
        owner.activity.noAdManager.showExchangeResultDialog(owner.activity, s);
        owner.activity.startPlayback(owner.activity.playerHolder, owner.activity.handler, owner.activity.hideControlsRunnable);
        owner.activity.noAdManager.requestNoAdRight((Context) owner.activity, ((com.ralnevio.v4.ad.NoAdManager.NoAdRightCallback) (null)));
    }
}

package com.privetix.android.activity;

import android.app.Activity;

/**
 * Shows the exchange result; only success starts playback.
 */
class SkipAdExchangeCallback implements com.ralnevio.v4.ad.NoAdManager.ExchangeCallback {
    final SkipAdItemCallback owner;

    SkipAdExchangeCallback(SkipAdItemCallback callback) {
        super();
        owner = callback;
    }

    @Override
    public void onExchangeFailure(Activity activity, String response) {
        // Failure shows the failed result (no response).
        owner.activity.noAdManager.showExchangeResultDialog(owner.activity, null);
    }

    @Override
    public void onExchangeSuccess(Activity activity, String response) {
        // The result is shown before playback starts, and the no-ad right is checked again afterwards.
        owner.activity.noAdManager.showExchangeResultDialog(owner.activity, response);
        owner.activity.startPlayback(owner.activity.playerHolder, owner.activity.handler, owner.activity.hideControlsRunnable);
        owner.activity.noAdManager.requestNoAdRight(owner.activity, null);
    }
}

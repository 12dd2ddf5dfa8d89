/*
 * Runnable that ExchangeResponseCallback posts three seconds after a non-null reply; it starts
 * WallDataService with the adapter's activity, reached through the callback.
 */
package com.ralnevio.v4.adapter;

import android.content.Intent;

import com.privetix.android.service.WallDataService;

class WallServiceStarter implements Runnable {
    final ExchangeResponseCallback callback;

    WallServiceStarter(ExchangeResponseCallback callback) {
        this.callback = callback;
    }

    public void run() {
        Intent wallIntent = new Intent(callback.adapter.activity,
                WallDataService.class);
        callback.adapter.activity.startService(wallIntent);
    }
}

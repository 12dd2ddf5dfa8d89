/*
 * After a SafeGuardManager check completes, reposts the owner's poll runnable two seconds later if
 * the owner is ready, and otherwise sends message 1 to the initializer.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.ad.SafeGuardManager;

class PollingCallback implements SafeGuardManager.Callback {
    final AppInitializer handler;

    PollingCallback(AppInitializer init){
        handler = init;
    }

    @Override
    public void onCheckComplete() {
        if (handler.owner.isReady()) {
            handler.owner.uiHandler.postDelayed(handler.owner.pollRunnable, 2000);
        } else {
            handler.sendEmptyMessage(1);
        }
    }
}

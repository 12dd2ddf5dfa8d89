/*
 * Handler that, for any message it receives whatever its what value, asks the owning menu fragment
 * to refresh its login display.
 */
package com.ralnevio.v4.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler{
    final SlidingMenuListFragment owner;

    RefreshHandler(SlidingMenuListFragment menuFrag) {
        owner = menuFrag;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.updateLoginState();
    }
}

/*
 * addLoadingView sends message 7 to the wall activity's handler, with the resource id in arg1.
 */
package com.privetix.third.escore;

import android.os.Message;

class LoadingShower {
    final WActivity activity;

    LoadingShower(WActivity activity) {
        this.activity = activity;
    }

    public void addLoadingView(int resId) {
        Message msg = new Message();
        msg.what = 7;
        msg.arg1 = resId;
        activity.handler.sendMessage(msg);
    }
}

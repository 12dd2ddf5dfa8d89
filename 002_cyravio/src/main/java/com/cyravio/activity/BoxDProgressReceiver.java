/*
 * Broadcast receiver that turns download progress broadcasts into DOWNLOAD_PROGRESS messages on
 * the logic's handler. Only broadcasts for BoxBusiness's current ad type are handled. Each message
 * carries the ad id and a whole-number percentage string; broadcasts for other ad types are
 * ignored.
 */
package com.cyravio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.cyravio.constant.Constants;
import com.cyravio.core.BoxBusiness;

class BoxDProgressReceiver extends BroadcastReceiver {
    final BoxDActivityLogic logic;


    public BoxDProgressReceiver(BoxDActivityLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle.getInt(Constants.EXTRA_AD_TYPE) == BoxBusiness.getInstance().getAdType()) {
            Message msg = logic.handler.obtainMessage(BoxHandler.DOWNLOAD_PROGRESS);
            long cur = bundle.getLong(Constants.EXTRA_DOWNLOADED_SIZE),
                    total = bundle.getLong(Constants.EXTRA_TOTAL_SIZE);
            msg.arg1 = bundle.getInt("adid");
            // Computed in double and truncated: 250 of 1000 bytes gives "25%". With a total of 0
            // the int cast yields 2147483647%, or 0% when cur is also 0.
            msg.obj = (int) (cur * 1.0 / total * 100) + "%";
            logic.handler.sendMessage(msg);
        }
    }

}

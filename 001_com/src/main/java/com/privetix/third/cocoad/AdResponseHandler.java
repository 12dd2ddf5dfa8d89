/*
 * Passes the outcome of an ad request from the worker thread to the owning ad's handler as a
 * message. A response is sent with code 10001 and an error with code 10002, each with the result
 * object attached.
 */
package com.privetix.third.cocoad;

import android.os.Message;

class AdResponseHandler implements AdResponseListener {
    final BaseAd owner;

    AdResponseHandler(BaseAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdError(CcExp obj) {
        Message msg = new Message();
        msg.what = 10002;
        msg.obj = obj;
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onAdResponse(AdDataResponse obj) {
        Message msg = new Message();
        msg.what = 10001;
        msg.obj = obj;
        owner.handler.sendMessage(msg);
    }
}

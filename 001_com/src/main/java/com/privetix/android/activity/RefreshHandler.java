package com.privetix.android.activity;

import android.os.Message;

/**
 * Every message, whatever its what or payload, triggers activity.refresh().
 */
class RefreshHandler extends android.os.Handler {
    final VideoDetailActivity_new activity;

    RefreshHandler(VideoDetailActivity_new videodetailactivity_new) {
        super();
        activity = videodetailactivity_new;
    }

    @Override
    public void handleMessage(Message message) {
        activity.refresh();
    }
}

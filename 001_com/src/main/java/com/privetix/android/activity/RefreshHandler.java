/*
 * Handler on which any message, whatever its what or contents, makes the video detail activity
 * call refresh(); it is bound to the Looper of the thread that creates it.
 */
package com.privetix.android.activity;

import android.os.Message;

class RefreshHandler extends android.os.Handler {
    final VideoDetailActivity_new activity;

    RefreshHandler(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.refresh();
    }
}

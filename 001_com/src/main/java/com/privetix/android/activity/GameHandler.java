/*
 * Answers message 9999, sent by AllViewsGotListener, by setting loadState to 4 and asking the
 * loader to load. Other messages are ignored.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;

class GameHandler extends Handler {
    final GameActivity activity;

    GameHandler(GameActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 9999) {
            activity.loadState = 4;
            activity.loader.load();
        }
    }
}

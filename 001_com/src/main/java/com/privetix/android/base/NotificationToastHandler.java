/*
 * Handles custom-action push notifications. When the message extras map "action" to "showToast",
 * the message text is shown as a long toast; a message without extras or with another action does
 * nothing.
 */
package com.privetix.android.base;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.entity.UMessage;
import com.umeng.message.UmengNotificationClickHandler;

class NotificationToastHandler extends UmengNotificationClickHandler {

    final PrivetixApplication app;

    NotificationToastHandler(PrivetixApplication app) {
        this.app = app;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        if (msg.extra != null) {
            if ("showToast".equals(msg.extra.get("action"))) {
                Toast.makeText(context, msg.text, Toast.LENGTH_LONG).show();
            }
        }
    }
}

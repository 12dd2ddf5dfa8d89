/*
 * Updates the pause/continue button icon of a download notification kept in
 * DownloadManager2.notifications, on broadcasts from DownloadActionService carrying the URL key
 * and a drawable id. Only the RemoteViews is changed, and nothing is posted here. The new icon
 * appears when the notification is next posted, which DownloadTask does on each progress update or
 * pause.
 */
package com.privetix.android.apkservice;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnevio.v4.download3.DownloadManager2;
import com.ralnevio.v4.ad.Logger;
import com.example.downloadtest.R;

public class PrivetixDownloadReceiver extends BroadcastReceiver {
    final String logTag = "PrivetixDownloadReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Logger.info(logTag, "PrivetixDownloadReceiver: action == " + action);
        if ("com.privetix.android.receiver.PrivetixDownloadReceiver".equals(action)) {

            String key = intent.getStringExtra("notificationKey");
            if (!TextUtils.isEmpty(key)) {
                Notification notification = DownloadManager2.notifications.get(key);
                if (null != notification) {
                    // -1 marks a broadcast without an icon id, which leaves the view unchanged.
                    int drawableId = intent.getIntExtra("drawable_id", -1);
                    if (-1 != drawableId) {
                        notification.contentView.setImageViewResource(R.id.iv_pause_or_continue_download,
                                drawableId);
                    }

                }

            }
        }
    }
}

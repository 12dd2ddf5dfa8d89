/*
 * Shows a status-bar progress notification for an AdTask's download, refreshing it about every 900
 * ms from task.downloadInfo.progress until running turns false. The notification carries a content
 * broadcast naming its id and a delete broadcast, both keyed by task.id. cancel2, called from
 * another thread, clears running so that the loop ends and run removes the notification. It then
 * sets the task state, runs chmod under a data path, logs the cancel on a separate thread and
 * passes the task to DownloadHelper.cancelTask.
 */
package com.privetix.third.escore;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * 用于异时向状态栏发送通知
 */
public class DownloadNotifyThread extends Thread {
    Context context;
    public AdTask task;
    public boolean running = true;

    public DownloadNotifyThread(Context c, AdTask t) {
        context = c;
        task = t;
    }

    //取消下载
    public void cancel2() {
        try {
            running = false;
            if (task.state != 2) {
                task.state = 2;
            }
            // When the title holds a path containing /data/, chmod 775 runs on that path and on it
            // joined with filePath; each failure is only printed.
            if (task.downloadInfo.title.contains("/data/")) {
                String[] cmd = {"chmod", "775", task.downloadInfo.title};
                try {
                    Runtime.getRuntime().exec(cmd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cmd = new String[]{"chmod", "775", task.downloadInfo.title +
                        this.task.downloadInfo.filePath};
                try {
                    Runtime.getRuntime().exec(cmd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Same condition as the start-of-run log in run.
            if ((this.task.page_type != 0) || (AdConfig.pageLogMode == 0)) {
                new Thread(new StartLogTask(this)).start();
            }
            DownloadHelper.cancelTask(this.context, this.task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用于异时向状态栏发送通知
    @Override
    public void run() {
        try {
            // 日志
            if (task.page_type != 0 || AdConfig.pageLogMode == 0) {
                ScoreServerApi.logAction(context, 5, task.id, task.page_type, task.bannerTag, task.id + "");
            }

            Notification notification = new Notification();
            notification.icon = android.R.drawable.stat_sys_download;
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            Intent cancelIntent = new Intent("com.emar.escore.sdk.NOTIFY_DOWNLOADING_CANCEL");

            Bundle bundle = new Bundle();
            // Notification ids use Math.abs(task.id), so this extra matches the id given to notify
            // and cancel.
            bundle.putInt("notify_downloading_id", Math.abs(task.id));
            cancelIntent.putExtras(bundle);

            int id = Integer.valueOf(task.id).intValue();
            // With request code task.id and FLAG_UPDATE_CURRENT, a repeat for the same task
            // updates the earlier PendingIntent's extras instead of adding another.
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Intent in = new Intent("com.emar.escore.sdk.NOTIFY_CANCEL");
            Bundle bd = new Bundle();
            bd.putString("notify_clear", "notify_clear_all");
            bd.putInt("notify_clear_id", task.id);
            in.putExtras(bd);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, task.id, in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification.deleteIntent = pendingIntent;

            // The do-while posts at least one update, about 900 ms after start, even if cancel2
            // already ran.
            do {
                SystemClock.sleep(900L);
                String str = Messages.downloadingPrefix + StorageUtil.formatPercent(task.downloadInfo.progress);
                notification.contentIntent = contentIntent; notification.extras.putCharSequence(Notification.EXTRA_TITLE, task.title); notification.extras.putCharSequence(Notification.EXTRA_TEXT, str);
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(Math.abs(task.id), notification);
            }
            while (running);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only a stopped loop removes the notification; if an exception ended it, running is still
        // true and the notification stays.
        if (!running) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Math.abs(task.id));
        }
    }
}

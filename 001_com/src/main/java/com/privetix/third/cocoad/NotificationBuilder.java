/*
 * Collects notification settings and produces a Notification through the implementation that
 * NotificationCompat2 picked for the running API level. Some setters write straight into the held
 * Notification (icon, ticker, delete intent, flags). Others only store fields that the
 * implementations read at build time.
 */
package com.privetix.third.cocoad;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * 兼容3.0以下版本的Notification Builder类。
 */
public class NotificationBuilder {

    Context context;
    Notification notification;
    PendingIntent contentIntent;
    CharSequence contentTitle;
    CharSequence contentText;
    CharSequence contentInfo;
    PendingIntent fullScreenIntent;
    Bitmap largeIcon;
    RemoteViews tickerView;
    int number;
    int progress;
    int progressMax;
    boolean indeterminate;
    boolean usesChronometer;
    ArrayList<NotificationAction> actions = new ArrayList<NotificationAction>();
    NotificationStyle style;
    CharSequence subText;
    int priority;

    public NotificationBuilder(Context context) {
        this.context = context;

        // when is set to the creation time, and audioStreamType is set to -1 for the default
        // stream. priority starts at PRIORITY_DEFAULT, so LegacyNotificationImpl sets no
        // high-priority flag unless the priority is raised.
        notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        priority = Notification.PRIORITY_DEFAULT;
    }

    /**
     * Sets or clears only the mask bits and leaves the others as they are. For example, flags
     * 0b101 with mask 0b100 and false gives 0b001.
     */
    private void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    /**
     * Delegates to the static impl, which builds from the fields' current values at the time of
     * the call.
     */
    public Notification build() {
        return NotificationCompat2.impl.buildNotification(this);
    }

    public NotificationBuilder setSmallIcon(int icon) {
        notification.icon = icon;
        return this;
    }

    /**
     * Only stores the values; they are read solely by the ICS and Jelly Bean paths.
     */
    public NotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
        this.progressMax = max;
        this.progress = progress;
        this.indeterminate = indeterminate;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent intent) {
        this.contentIntent = intent;
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        this.contentTitle = title;
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
        return this;
    }

    public NotificationBuilder setDeleteIntent(PendingIntent intent) {
        notification.deleteIntent = intent;
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        this.contentText = text;
        return this;
    }

    public NotificationBuilder setTicker(CharSequence tickerText) {
        notification.tickerText = tickerText;
        return this;
    }
}

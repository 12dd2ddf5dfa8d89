/*
 * Thin wrapper around the platform Notification.Builder, with lint API checks suppressed; it is
 * created only on the Jelly Bean path. The constructor copies the base Notification's when, icon
 * and level, content view, ticker, sound, vibration, lights, defaults and delete intent into the
 * builder. The ongoing, only-alert-once, auto-cancel and high-priority flag bits are copied too.
 * It also passes the separately held texts, intents, large icon, number, chronometer, priority and
 * progress. The style methods then attach one expanded style, and build returns the platform's
 * result.
 */
package com.privetix.third.cocoad;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

@SuppressLint("NewApi")
class NotificationBuilderWrapper {

    /**
     * The single builder that every method mutates; styles created from it register on it.
     */
    private Notification.Builder builder;

    public NotificationBuilderWrapper(Context context, Notification n, CharSequence contentTitle, CharSequence contentText,
            CharSequence contentInfo, RemoteViews tickerView, int number, PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon,
            int progressMax, int progress, boolean indeterminate, boolean usesChronometer, int priority, CharSequence subText) {
        // The FLAG_HIGH_PRIORITY bit of the base notification becomes the highPriority argument of
        // setFullScreenIntent.
        builder = new Notification.Builder(context)
            .setWhen(n.when)
            .setSmallIcon(n.icon, n.iconLevel)
            .setContent(n.contentView)
            .setTicker(n.tickerText, tickerView)
            .setSound(n.sound, n.audioStreamType)
            .setVibrate(n.vibrate)
            .setLights(n.ledARGB, n.ledOnMS, n.ledOffMS)
            .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
            .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
            .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
            .setDefaults(n.defaults)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setSubText(subText)
            .setContentInfo(contentInfo)
            .setContentIntent(contentIntent)
            .setDeleteIntent(n.deleteIntent)
            .setFullScreenIntent(fullScreenIntent, (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
            .setLargeIcon(largeIcon)
            .setNumber(number)
            .setUsesChronometer(usesChronometer)
            .setPriority(priority)
            .setProgress(progressMax, progress, indeterminate);
    }

    public Notification build() {
        return builder.build();
    }

    public void addAction(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(icon, title, intent);
    }

    public void setBigTextStyle(CharSequence title, boolean hasSummary, CharSequence summary, CharSequence text) {
        // Creating the style from the builder binds the style to it, so the local reference is
        // needed only for the summary. The summary is set only when hasSummary is true.
        Notification.BigTextStyle style = new Notification.BigTextStyle(builder).setBigContentTitle(title).bigText(text);
        if (hasSummary) {
            style.setSummaryText(summary);
        }
    }

    public void setBigPictureStyle(CharSequence title, boolean hasSummary, CharSequence summary, Bitmap bigPicture, Bitmap bigLargeIcon, boolean hasLargeIcon) {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle(builder).setBigContentTitle(title).bigPicture(bigPicture);
        // bigLargeIcon is applied only when hasLargeIcon is true, so a null icon replaces the
        // large icon only when the caller asks for that.
        if (hasLargeIcon) {
            style.bigLargeIcon(bigLargeIcon);
        }
        if (hasSummary) {
            style.setSummaryText(summary);
        }
    }

    public void setInboxStyle(CharSequence title, boolean hasSummary, CharSequence summary, ArrayList<CharSequence> lines) {
        Notification.InboxStyle style = new Notification.InboxStyle(builder).setBigContentTitle(title);
        if (hasSummary) {
            style.setSummaryText(summary);
        }
        // Lines are added in list order.
        for (CharSequence line : lines) {
            style.addLine(line);
        }
    }
}

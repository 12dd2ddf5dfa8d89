/*
 * API 16 and later path. Every NotificationBuilder field is copied into a
 * NotificationBuilderWrapper around the platform Notification.Builder. Actions and at most one
 * expanded style are then added before the final build.
 */
package com.privetix.third.cocoad;

import android.app.Notification;

class JellyBeanNotificationImpl implements NotificationImpl {

    @Override
    public Notification buildNotification(NotificationBuilder builder) {
        NotificationBuilderWrapper b = new NotificationBuilderWrapper(builder.context, builder.notification, builder.contentTitle, builder.contentText,
            builder.contentInfo, builder.tickerView, builder.number, builder.contentIntent, builder.fullScreenIntent, builder.largeIcon, builder.progressMax,
            builder.progress, builder.indeterminate, builder.usesChronometer, builder.priority, builder.subText);
        // Actions are added in list order; an empty list adds none.
        for (NotificationAction action : builder.actions) {
            b.addAction(action.icon, action.title, action.intent);
        }
        // Only the three known style subclasses are applied, and a null or unknown style leaves
        // the normal layout. Each set*Style call registers its style on the wrapped builder, so
        // the calls must come before build.
        if (builder.style != null) {
            if (builder.style instanceof NotificationBigTextStyle) {
                NotificationBigTextStyle style = (NotificationBigTextStyle) builder.style;
                b.setBigTextStyle(style.title, style.hasSummary, style.summary, style.text);
            } else if (builder.style instanceof NotificationInboxStyle) {
                NotificationInboxStyle style = (NotificationInboxStyle) builder.style;
                b.setInboxStyle(style.title, style.hasSummary, style.summary, style.lines);
            } else if (builder.style instanceof NotificationPictureStyle) {
                NotificationPictureStyle style = (NotificationPictureStyle) builder.style;
                b.setBigPictureStyle(style.title, style.hasSummary, style.summary, style.bigPicture, style.bigLargeIcon, style.hasLargeIcon);
            }
        }
        return b.build();
    }
}

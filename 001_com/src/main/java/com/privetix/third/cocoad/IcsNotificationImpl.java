/*
 * Builds notifications on API 14 and 15 through IcsHelper.build. It passes the Honeycomb fields
 * plus the progress max, progress and indeterminate values; actions, style, priority and subtext
 * are left out.
 */
package com.privetix.third.cocoad;

import android.app.Notification;

class IcsNotificationImpl implements NotificationImpl {

    @Override
    public Notification buildNotification(NotificationBuilder builder) {

        return IcsHelper.build(builder.context, builder.notification, builder.contentTitle, builder.contentText, builder.contentInfo, builder.tickerView, builder.number,
            builder.contentIntent, builder.fullScreenIntent, builder.largeIcon, builder.progressMax, builder.progress, builder.indeterminate);
    }
}

/*
 * Builds notifications on API 11 to 13 by passing the builder's basic fields to
 * HoneycombHelper.build. Progress, actions, style, priority and subtext are not passed on.
 */
package com.privetix.third.cocoad;

import android.app.Notification;

class HoneycombNotificationImpl implements NotificationImpl {

    @Override
    public Notification buildNotification(NotificationBuilder builder) {

        return HoneycombHelper.build(builder.context, builder.notification, builder.contentTitle, builder.contentText, builder.contentInfo, builder.tickerView,
            builder.number, builder.contentIntent, builder.fullScreenIntent, builder.largeIcon);
    }
}

/*
 * Path for releases before API 11. It fills the builder's own Notification in place through
 * setLatestEventInfo and returns that same object, so repeated build calls return one shared
 * instance.
 */
package com.privetix.third.cocoad;

import android.app.Notification;

class LegacyNotificationImpl implements NotificationImpl {

    @Override
    public Notification buildNotification(NotificationBuilder builder) {

        Notification notif = builder.notification;
        notif.setLatestEventInfo(builder.context, builder.contentTitle, builder.contentText, builder.contentIntent);
        // A priority above the default sets FLAG_HIGH_PRIORITY, the only priority signal on this
        // path.
        if (builder.priority > 0) {
            notif.flags |= Notification.FLAG_HIGH_PRIORITY;
        }
        return notif;
    }
}

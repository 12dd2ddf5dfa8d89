/*
 * Strategy that turns a filled NotificationBuilder into a Notification for one API range.
 */
package com.privetix.third.cocoad;

import android.app.Notification;

interface NotificationImpl {

    Notification buildNotification(NotificationBuilder builder);

}

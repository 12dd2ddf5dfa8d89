/*
 * Icon, title and PendingIntent of one notification button, used only by the Jelly Bean path.
 */
package com.privetix.third.cocoad;

import android.app.PendingIntent;

public class NotificationAction {
    public int icon;
    public CharSequence title;
    public PendingIntent intent;
}

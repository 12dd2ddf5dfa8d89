/*
 * Chooses one NotificationImpl at class load from SDK_INT: 16 and up gets Jelly Bean, 14 to 15
 * gets ICS, 11 to 13 gets Honeycomb, and anything lower gets Legacy. NotificationBuilder.build
 * reads impl.
 */
package com.privetix.third.cocoad;

import android.os.Build;

/**
 * 兼容性解决方案类
 *
 */
public class NotificationCompat2 {

    static NotificationImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= 16) {
            impl = new JellyBeanNotificationImpl();
        } else if (Build.VERSION.SDK_INT >= 14) {
            impl = new IcsNotificationImpl();            
        } else if (Build.VERSION.SDK_INT >= 11) {
            impl = new HoneycombNotificationImpl();
        } else {
            impl = new LegacyNotificationImpl();
        }
    }
}

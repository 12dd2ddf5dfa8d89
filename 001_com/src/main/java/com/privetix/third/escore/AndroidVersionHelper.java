/*
 * Reads the platform API level as an int by parsing Build.VERSION.SDK; if the string does not
 * parse, the stack trace is printed and 0 is returned.
 */
package com.privetix.third.escore;

import android.os.Build;

class AndroidVersionHelper {
    final WActivity activity;

    AndroidVersionHelper(WActivity activity) {
        this.activity = activity;
    }

    public int getAndroidViersion() {
        int versionInt = 0;
        try {
            String androidVersion = Build.VERSION.SDK;
            versionInt = Integer.valueOf(androidVersion);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return versionInt;
    }
}

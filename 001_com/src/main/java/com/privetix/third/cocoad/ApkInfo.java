/*
 * Holds an APK's display name, package name and icon once the APK has been parsed.
 */
package com.privetix.third.cocoad;

import android.graphics.drawable.Drawable;

public class ApkInfo {
    /**
     * 应用名称
     */
    public String appName;

    /**
     * 应用包名
     */
    public String packageName;

    /**
     * 应用图标
     */
    public Drawable icon;

}

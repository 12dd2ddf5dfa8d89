package com.privetix.third.offerwall;

import android.content.Context;
import android.text.TextUtils;

/**
 * Static cache in front of DmPreferences. ppid and userId are read from preferences only while the
 * cached value is null or empty.
 */
public class DmSettings {
    private static ConfigInfo config;
    private static boolean showNetworkDialog = true;

    private static String ppid;
    private static String userId;

    public static ConfigInfo getConfig() {
        return config;
    }

    public static String getUserId(Context context) {
        if (TextUtils.isEmpty(userId)) {
            userId = DmPreferences.getInstance(context).getString(ConfigKeys.userId, null);
        }
        return userId;
    }

    public static void setUserId(Context context, String userId) {
        // Null or empty ids are ignored, so a stored id can never be cleared through this setter.
        if(!TextUtils.isEmpty(userId)) {
            DmSettings.userId = userId;
            DmPreferences.getInstance(context).putString(ConfigKeys.userId, DmSettings.userId);
        }
    }

    public static void setShowNetworkDialog(Context context, boolean show) {
        DmPreferences.getInstance(context).putBoolean(ConfigKeys.enabledShowNetworkDialog, show);
        showNetworkDialog = show;
    }

    public static void setConfig(ConfigInfo config) {
        DmSettings.config = config;
    }

    public static String getPpid(Context context) {
        if(TextUtils.isEmpty(ppid)){
            ppid = DmPreferences.getInstance(context).getString(ConfigKeys.ppid, null);
        }
        return ppid;
    }

    public static void setPpid(Context context, String ppid) {
        if(!TextUtils.isEmpty(ppid)) {
            DmSettings.ppid = ppid;
            DmPreferences.getInstance(context).putString(ConfigKeys.ppid, DmSettings.ppid);
        }
    }

    /**
     * Always rereads the preference, defaulting to true, so the static field only mirrors the last
     * read or write.
     */
    public static boolean isShowNetworkDialog(Context context) {
        showNetworkDialog = DmPreferences.getInstance(context).getBoolean(ConfigKeys.enabledShowNetworkDialog, true);
        return showNetworkDialog;
    }
}

/*
 * Static entry point of the SDK. When an app id is given, initSdk saves the app id, key, device
 * id, channel and IMSI to private SharedPreferences. While AdConfig.configKey is blank, it also
 * loads the app config and creates the shared adCache; it then runs InitRunnable on a new thread.
 * recordAppClose closes the AppInitializer instance and clears AdConfig.started, logging any
 * exception.
 */
package com.privetix.third.escore;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.Hashtable;

public class EscoreSdk {
    /**
     * Raw Hashtable keyed by ad id string; DownloadTask reads DownloadNotifyThread entries from
     * it. It stays null until initSdk runs while configKey is blank.
     */
    public static Hashtable adCache = null;

    public static void recordAppClose() {
        try {
        	AppInitializer.getInstance().close();
            AdConfig.started = false;
        } catch (Exception e) {
            Logger.log("[ERR]", "recordAppClose: " + e);
        }
    }

    private static void saveConfig(String appId, String appKey, String devId,
                                   String appChannel, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);

        // Each value is committed in its own edit, so each key is written synchronously one at a
        // time.
        prefs.edit().putString("APP_ID", appId).commit();

        prefs.edit().putString("APP_KEY", appKey).commit();

        prefs.edit().putString("DEV_ID", devId).commit();

        prefs.edit().putString("APP_CHANNEL", appChannel)
                .commit();

        prefs.edit()
                .putString("IMSI",
                        DeviceUtils.getImsi((TelephonyManager) context
                                .getApplicationContext().getSystemService(
                                        Context.TELEPHONY_SERVICE))).commit();
    }

    public static void initSdk(String appId, String appKey, String devId,
                               String appChannel, Context context, Notifier notifier) {
        if ((appId != null) && (!appId.equals(""))) {
            saveConfig(appId, appKey, devId, appChannel, context);
        }
        if ((AdConfig.configKey == null)
                || (AdConfig.configKey.equals(""))) {
            DeviceUtils.loadAppConfig(context);
            adCache = new Hashtable();
        }
        new Thread(new InitRunnable(context, notifier)).start();
    }
}

package com.privetix.third.escore;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取已安装程序列表
 */
public class InstalledAppUtils {


    /**
     * NeedSaveInstalledApkToJson
     */
    public static String toJson(List apps) {

        // Returns null for a null or empty list, and also when any item fails to serialize.
        // Otherwise returns a JSON array of appName and packageName objects. Every item must be an
        // AppInfo2, or the cast throws.
        String      json    = null;
        JSONArray   array   = null;

        if (apps != null && apps.size() > 0) {
            array = new JSONArray();
            try {
                for (int i = 0; i < apps.size(); i ++) {
                    AppInfo2  appInfo     = (AppInfo2) apps.get(i);
                    JSONObject      itemObject  = new JSONObject();
                    itemObject.put("appName", appInfo.appName);
                    itemObject.put("packageName", appInfo.packageName);
                    array.put(itemObject);
                }
                json = array.toString();
            } catch (JSONException e) {
                Logger.log("[ERR]", "NeedSaveInstalledApkToJson: " + e);
            }
        }

        return json;

    }

    /**
     * 获取未保存的App列表对象
     */
    public static List getUnsavedApps(Context context) {

        // Only user-installed apps other than this one are checked. An empty result gives an empty
        // list, not null.
        List        installedAppList    = getInstalledApkList(context);
        List        unsavedAppList      = new ArrayList();
        AppDbHelper dbHelper            = new AppDbHelper(context);
        // The database sits in a static AppDbHelper field while the loop runs and is closed and
        // set back to null below. That field is shared by every caller.
        AppDbHelper.database                 = dbHelper.getWritableDatabase();

        if (installedAppList != null && installedAppList.size() > 0) {
            for (int i = 0; i < installedAppList.size(); i++) {
                AppInfo2 appInfo = (AppInfo2) installedAppList.get(i);
                boolean isUnsaved    = AppDbHelper.isUnsaved(dbHelper, appInfo.appName, appInfo.packageName);
                if (isUnsaved) {
                    unsavedAppList.add(appInfo);
                }
            }
        }

        AppDbHelper.database.close();
        AppDbHelper.database = null;
        dbHelper.close();

        return unsavedAppList;
    }


    /**
     * 安卓系统内App列表对象
     */
    private static List getInstalledApkList(Context context) {

        // If any package fails, the apps gathered before it are still returned and the rest are
        // dropped.
        List    list    = new ArrayList();

        try {

            PackageManager  manager     = context.getPackageManager();
            List            packages    = getNonSystemPackages(context);

            for (int i = 0; i < packages.size(); i ++) {

                AppInfo2  appInfo     = new AppInfo2();
                PackageInfo packageInfo = (PackageInfo) packages.get(i);

                appInfo.packageName     = packageInfo.packageName;
                appInfo.versionName     = packageInfo.versionName;
                appInfo.versionCode     = packageInfo.versionCode;
                // The user-visible label. It and packageName are the fields toJson writes out.
                appInfo.appName         = manager.getApplicationLabel(packageInfo.applicationInfo).toString();

                list.add(appInfo);

            }

        } catch (Exception e) {

            Logger.log("[ERR]", "getAllInstalledApkList: " + e);

        }

        return list;

    }

    /**
     * 获取程序安装列表（非系统App，且不含本程序）
     */
    private static List getNonSystemPackages(Context context) {

        List            nonSystemAppPackages    = new ArrayList();
        PackageManager  manager                 = context.getPackageManager();
        List            appPackages             = manager.getInstalledPackages(0);

        for (int i = 0; i < appPackages.size(); i ++) {

            PackageInfo packageInfo = (PackageInfo) appPackages.get(i);

            // Skips packages flagged FLAG_SYSTEM, which also covers updated system apps. Also
            // skips this app itself, matched without regard to case.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 || packageInfo.packageName.equalsIgnoreCase(context.getPackageName())) {

            } else {

                nonSystemAppPackages.add(packageInfo);

            }

        }

        return nonSystemAppPackages;

    }

}

/*
 * Static helpers for device and package queries. They read a package's last update time, and they
 * parse an APK file on disk for its label, icon and package name by reflection on PackageParser
 * and AssetManager. Others check network, storage and screen size, launch an app, and list
 * installed apps that are not system apps. getInstalledApps uses isSystemApp, isSystemUpdateApp
 * and getLastUpdateTime to build InstalledApp records. The class holds no state.
 */
package com.privetix.third.cocoad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DeviceUtils {

    /**
     * On API 9 and later the public lastUpdateTime field is read by reflection. On older releases,
     * or if the lookup or read throws, the current time is returned instead, so the caller always
     * gets a timestamp.
     */
    public static long getLastUpdateTime(PackageInfo packageInfo) {
        long lastUpdateTime;
        if (Build.VERSION.SDK_INT >= 9) {
            // 2.3版本，特殊处理
            try {
                // getField finds only public fields. A missing field throws NoSuchFieldException,
                // which lands in the catch and yields the current time.
                Field lastUpdateTimeFiled = packageInfo.getClass().getField(
                        "lastUpdateTime");
                lastUpdateTime = lastUpdateTimeFiled.getLong(packageInfo);
            } catch (Exception e) {
                lastUpdateTime = System.currentTimeMillis();
            }
        } else {
            // 2.2 没有lastUpdateTime字段,这里取当前时间
            lastUpdateTime = System.currentTimeMillis();
        }
        return lastUpdateTime;
    }

    /**
     * Builds an ApkInfo for an APK on disk without installing it. A PackageParser is created for
     * the path, and parsePackage(File, String, DisplayMetrics, int) is invoked with flags 0;
     * applicationInfo is then read from the parsed package. The APK is loaded into a new
     * AssetManager and wrapped in a Resources object that uses the host's metrics and
     * configuration, so the APK's label and icon IDs resolve against its own resources. Any
     * reflective failure propagates as one of the declared exceptions.
     */
    public static ApkInfo parseApkInfo(Context context, final File file)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchFieldException,
            NoSuchMethodException, InvocationTargetException {

        ApkInfo apkInfo = new ApkInfo();
        final String PATH_PackageParser = "android.content.pm.PackageParser";
        String apkPath = file.getAbsolutePath();
        Class<?> pkgParserCls = Class.forName(PATH_PackageParser);
        Class<?>[] typeArgs = new Class<?>[1];
        typeArgs[0] = String.class;
        Constructor<?> pkgParserCt = pkgParserCls.getConstructor(typeArgs);
        Object[] valueArgs = new Object[1];
        valueArgs[0] = apkPath;
        Object pkgParser = pkgParserCt.newInstance(valueArgs);
        // Default metrics are used here only as the parsePackage argument.
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setToDefaults();
        typeArgs = new Class<?>[4];
        typeArgs[0] = File.class;
        typeArgs[1] = String.class;
        typeArgs[2] = DisplayMetrics.class;
        typeArgs[3] = Integer.TYPE;
        // getDeclaredMethod needs this exact four-parameter signature. If the platform's
        // parsePackage has another signature, NoSuchMethodException is thrown here.
        Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod(
                "parsePackage", typeArgs);

        valueArgs = new Object[4];
        valueArgs[0] = new File(apkPath);
        valueArgs[1] = apkPath;
        valueArgs[2] = metrics;
        valueArgs[3] = 0;

        Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser,
                valueArgs);

        Field appInfoFld = pkgParserPkg.getClass().getDeclaredField(
                "applicationInfo");
        ApplicationInfo appInfo = (ApplicationInfo) appInfoFld
                .get(pkgParserPkg);

        final String absPkgResCls = "android.content.res.AssetManager";
        Class<?> assetMagCls = Class.forName(absPkgResCls);
        // Casting null to Class[] selects the no-argument constructor.
        Constructor<?> assetMagCt = assetMagCls.getConstructor((Class[]) null);
        Object assetMag = assetMagCt.newInstance((Object[]) null);
        typeArgs = new Class<?>[1];
        typeArgs[0] = String.class;
        Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod(
                "addAssetPath", typeArgs);
        valueArgs = new Object[1];
        valueArgs[0] = apkPath;
        // Adding the APK path to the fresh asset manager is what makes the APK's resources
        // readable through res below.
        assetMag_addAssetPathMtd.invoke(assetMag, valueArgs);
        Resources res = context.getResources();
        typeArgs = new Class<?>[3];
        // The parameter types are the runtime classes of the host's objects, and
        // Resources.getConstructor must match them exactly.
        typeArgs[0] = assetMag.getClass();
        typeArgs[1] = res.getDisplayMetrics().getClass();
        typeArgs[2] = res.getConfiguration().getClass();
        Constructor<?> resCt = Resources.class.getConstructor(typeArgs);
        valueArgs = new Object[3];
        valueArgs[0] = assetMag;
        valueArgs[1] = res.getDisplayMetrics();
        valueArgs[2] = res.getConfiguration();
        res = (Resources) resCt.newInstance(valueArgs);

        CharSequence label;
        // A nonzero labelRes is looked up in the APK's own resources. With 0, loadLabel on the
        // host's package manager supplies the label instead.
        if (appInfo.labelRes != 0) {
            label = res.getText(appInfo.labelRes);
        } else {
            label = appInfo.loadLabel(context.getPackageManager());
        }

        apkInfo.appName = label.toString();
        // An icon ID of 0 means no icon, so apkInfo.icon keeps its default.
        if (appInfo.icon != 0) {
            apkInfo.icon = res.getDrawable(appInfo.icon);
        }
        apkInfo.packageName = appInfo.packageName;
        return apkInfo;
    }

    /**
     * Formats epoch milliseconds in the default time zone; for example, 0 in a UTC zone gives
     * "1970-01-01 00:00:00". Each call creates its own SimpleDateFormat, so no formatter is shared
     * between threads.
     */
    public static String formatTime(long times) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        return sdf.format(new Date(times));
    }

    /**
     * Performs the same reflective parse as parseApkInfo, declares the same exceptions, and
     * returns applicationInfo.packageName.
     */
    public static String getApkPackageName(File file, Context context)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchFieldException,
            NoSuchMethodException, InvocationTargetException {

        String packageName;

        final String PATH_PackageParser = "android.content.pm.PackageParser";
        String apkPath = file.getAbsolutePath();
        Class<?> pkgParserCls = Class.forName(PATH_PackageParser);
        Class<?>[] typeArgs = new Class<?>[1];
        typeArgs[0] = String.class;
        Constructor<?> pkgParserCt = pkgParserCls.getConstructor(typeArgs);
        Object[] valueArgs = new Object[1];
        valueArgs[0] = apkPath;
        Object pkgParser = pkgParserCt.newInstance(valueArgs);
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setToDefaults();
        typeArgs = new Class<?>[4];
        typeArgs[0] = File.class;
        typeArgs[1] = String.class;
        typeArgs[2] = DisplayMetrics.class;
        typeArgs[3] = Integer.TYPE;
        Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod(
                "parsePackage", typeArgs);

        valueArgs = new Object[4];
        valueArgs[0] = new File(apkPath);
        valueArgs[1] = apkPath;
        valueArgs[2] = metrics;
        valueArgs[3] = 0;

        Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser,
                valueArgs);

        Field appInfoFld = pkgParserPkg.getClass().getDeclaredField(
                "applicationInfo");
        ApplicationInfo appInfo = (ApplicationInfo) appInfoFld
                .get(pkgParserPkg);

        final String absPkgResCls = "android.content.res.AssetManager";
        Class<?> assetMagCls = Class.forName(absPkgResCls);
        Constructor<?> assetMagCt = assetMagCls.getConstructor((Class[]) null);
        Object assetMag = assetMagCt.newInstance((Object[]) null);
        typeArgs = new Class<?>[1];
        typeArgs[0] = String.class;
        Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod(
                "addAssetPath", typeArgs);
        valueArgs = new Object[1];
        valueArgs[0] = apkPath;
        assetMag_addAssetPathMtd.invoke(assetMag, valueArgs);
        Resources res = context.getResources();
        typeArgs = new Class<?>[3];
        typeArgs[0] = assetMag.getClass();
        typeArgs[1] = res.getDisplayMetrics().getClass();
        typeArgs[2] = res.getConfiguration().getClass();
        Constructor<?> resCt = Resources.class.getConstructor(typeArgs);
        valueArgs = new Object[3];
        valueArgs[0] = assetMag;
        valueArgs[1] = res.getDisplayMetrics();
        valueArgs[2] = res.getConfiguration();
        res = (Resources) resCt.newInstance(valueArgs);

        packageName = appInfo.packageName;
        return packageName;
    }

    /**
     * Starts the package's launch activity when the package manager returns a launch intent for
     * it. If no intent comes back, nothing happens.
     */
    public static void launchApp(Context context, final String packageName) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(packageName);
        if (intent != null) {
            Logger.d("App installed, try to launch it.");
            context.startActivity(intent);
        }
    }

    /**
     * Returns true only when the external storage state is exactly MEDIA_MOUNTED, so a read-only
     * mount counts as unavailable.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns false for a null context, a missing ConnectivityManager, no active network, or an
     * active network that is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean ret = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                ret = (ni != null && ni.isConnected());
            }
        }

        return ret;
    }

    /**
     * Returns the path of Constants.downloadDir under the external storage root, creating the
     * directory when it is absent. The result is null if storage is not mounted or mkdirs fails.
     */
    public static String getExternalDir() {
        String dir = null;
        if (isExternalStorageMounted()) {
            String workingDir = Environment.getExternalStorageDirectory()
                    .getPath();
            File apkCacheDir = new File(workingDir, Constants.downloadDir);
            if (apkCacheDir.exists()) {
                dir = apkCacheDir.getPath();
            } else {
                boolean created = apkCacheDir.mkdirs();
                if (created) {
                    dir = apkCacheDir.getPath();
                }
            }
        }

        return dir;
    }

    /**
     * Returns false when storage is not mounted. Otherwise it compares the free space (available
     * blocks times block size) with the requested byte count.
     */
    public static boolean hasEnoughSpace(long length) {
        if (!isExternalStorageMounted()) {
            return false;
        }

        final String pathName = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        StatFs stat = new StatFs(pathName);
        int blockSize = stat.getBlockSize();
        int availableBlocks = stat.getAvailableBlocks();
        // The cast to long comes before the multiply, which avoids int overflow. For example,
        // 4096-byte blocks times 1,000,000 blocks is 4,096,000,000, which is beyond the int range.
        long availableSpace = (long) blockSize * availableBlocks;
        return availableSpace >= length;
    }

    /**
     * Checks only the active network's type against TYPE_WIFI, not whether it is connected. No
     * active network, or no ConnectivityManager, gives false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null ? ni.getType() == ConnectivityManager.TYPE_WIFI
                    : false;
        } else {
            return false;
        }
    }

    public static boolean isSystemApp(PackageInfo pInfo) {
        // Tests the FLAG_SYSTEM bit of the application flags.
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    public static boolean isSystemUpdateApp(PackageInfo pInfo) {
        // Tests the FLAG_UPDATED_SYSTEM_APP bit of the application flags.
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    /**
     * 检测当前设备屏幕尺寸是否至少为large(平板)
     */
    public static boolean isLargeScreen(Context context) {
        boolean bRet = false;
        // Calls Configuration.isLayoutSizeAtLeast by reflection with 3, the
        // SCREENLAYOUT_SIZE_LARGE value. Below API 11, or if the reflective call throws, the
        // result is false.
        if (Build.VERSION.SDK_INT >= 11) {
            Configuration conf = context.getResources().getConfiguration();
            try {
                Method m = conf.getClass().getMethod("isLayoutSizeAtLeast", int.class);
                bRet = (Boolean) m.invoke(conf, 3);
            } catch (Exception e) {
                e.printStackTrace();
                bRet = false;
            }
        }
        return bRet;
    }

    /**
     * Returns one InstalledApp per installed package that is neither system nor updated-system, in
     * the order the package manager lists them. apk is set to the empty string, and tms comes from
     * getLastUpdateTime. The list is empty when every package is a system package.
     */
    public static List<InstalledApp> getInstalledApps(Context context) {
        List<InstalledApp> appInfoList = new LinkedList<InstalledApp>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pkgs = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (PackageInfo pinfo : pkgs) {
            boolean isSysApp = isSystemApp(pinfo) || isSystemUpdateApp(pinfo);
            if (!isSysApp) {
                InstalledApp appInfo = new InstalledApp();
                appInfo.pkg = pinfo.packageName;
                appInfo.apk = "";
                appInfo.vern = pinfo.versionName;
                appInfo.verc = pinfo.versionCode;
                // loadLabel asks the package manager for each app's label, which makes this loop
                // slower than the plain field copies around it.
                appInfo.appname = pinfo.applicationInfo.loadLabel(pm)
                        .toString();
                appInfo.tms = getLastUpdateTime(pinfo);
                appInfoList.add(appInfo);
            }
        }

        return appInfoList;
    }
}

/*
 * Reports whether the device has a usable connection by asking the connectivity service for its
 * active network and checking that network's availability.
 */
package cn.elreza.ko.plugin.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 获取网络状态
 */
public class NetWorkManager {
    /**
     * 是否有网络
     *
     * @param context context
     * @return true or false
     */
    public static boolean hasNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        boolean isAvailable = false;
        if (cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
            // A null active network counts as no connection, and a null service skips this check,
            // so both cases return false.
            isAvailable = networkInfo == null ? false : networkInfo.isAvailable();
        }
        return isAvailable;
    }
}

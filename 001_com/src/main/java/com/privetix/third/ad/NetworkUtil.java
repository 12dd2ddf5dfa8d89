/*
 * Reduces the current connection to a small integer code: 3 for Wi-Fi, 1 or 2 for listed mobile
 * types, 4 for unknown and 0 otherwise. Both ACCESS_NETWORK_STATE and READ_PHONE_STATE must be
 * granted. Without either one, it logs an error and returns 0.
 */
package com.privetix.third.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NetworkUtil {
	/**
	 * 获取当前网络类型<BR>
	 * 0为null <BR>
	 * 1为2G网络 <BR>
	 * 2为3G网络，或统称为快速网络 <BR>
	 * 3为wifi <BR>
	 * 4为未知网络
	 */

	public static Integer getNetworkType(Context ctx) {
		int netType = 0;
		if (hasPermission(ctx, "android.permission.ACCESS_NETWORK_STATE")
				&& hasPermission(ctx, "android.permission.READ_PHONE_STATE")) {
			ConnectivityManager conn = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			NetworkInfo networkInfo = conn.getActiveNetworkInfo();
			// Wi-Fi is checked first through the active network. In every other case, even with no
			// active network, the phone's radio type decides the result. For example, with no
			// connection and the radio on EDGE, the result is 1.
			if (networkInfo != null
					&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = 3;
				LogUtil.logWarning("CheckNetworkType", "CheckNetworkType_networkType="
						+ netType);
			} else {
				int networkType = tm.getNetworkType();
				switch (networkType) {
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					netType = 4;
					break;
				// 2G网络
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
					netType = 1;
					break;
				// 3G网络
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					netType = 2;
					break;
				// Types not listed here, such as LTE or HSPA, return 0, the same code as a missing
				// permission.
				default:
					netType = 0;
					break;
				}
			}
		} else {
			Log.e(NetworkUtil.class.getSimpleName(),
					"don't have android.Manifest.permission."
							+ "ACCESS_NETWORK_STATE or android.Manifest.permission."
							+ "READ_PHONE_STATE permission so can't read get" +
							" the network type");
		}
		return netType;
	}

	// 检查是否拥有权限
	private static boolean hasPermission(Context ctx, String permission) {
		// False for a null context or a null or blank permission name. Otherwise true only when
		// checkCallingOrSelfPermission reports PERMISSION_GRANTED.
		return !(permission == null
				|| permission.trim().equals("")
				|| ctx == null || PackageManager.PERMISSION_GRANTED != 
					ctx.checkCallingOrSelfPermission(permission));
	}
}

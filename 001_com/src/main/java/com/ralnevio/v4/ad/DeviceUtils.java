package com.ralnevio.v4.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Device and package facts sent with requests and statistics.
 */
public class DeviceUtils {

	static final String TAG = "DeviceUtils";

	/**
	 * 获取设备标识：IMEI，没有时用ANDROID_ID，再没有时用本机生成的udid
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (SecurityException e) {
			// Without the phone-state permission the next source is used.
			Logger.info(TAG, "getDeviceId: " + e);
		}
		if (deviceId == null || "".equals(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		if (deviceId == null || "".equals(deviceId)) {
			deviceId = getUdid(context);
		}
		return deviceId;
	}

	/**
	 * 本机唯一标识：第一次调用时生成并保存，之后一直返回同一个值
	 * @param context
	 * @return
	 */
	public static String getUdid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		String udid = prefs.getString("udid", null);
		if (udid == null) {
			udid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("udid", udid).commit();
		}
		return udid;
	}

	/**
	 * 应用版本名，取不到时为""
	 */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/**
	 * 应用版本号，取不到时为0
	 */
	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * 应用版本名，为空时为"1.0.0"
	 */
	public static String getAppVersion(Context context) {
		String version = getVersionName(context);
		return "".equals(version) ? "1.0.0" : version;
	}

	/**
	 * 设备信息，JSON文本，供网页读取
	 */
	public static String getDeviceInfo(Context context) {
		JSONObject info = new JSONObject();
		try {
			info.put("deviceId", getDeviceId(context));
			info.put("udid", getUdid(context));
			info.put("model", Build.MODEL);
			info.put("brand", Build.BRAND);
			info.put("os", "android");
			info.put("osVersion", Build.VERSION.RELEASE);
			info.put("versionName", getVersionName(context));
			info.put("versionCode", getVersionCode(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info.toString();
	}

	/**
	 * SD卡是否可读写
	 */
	public static boolean isSdcardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

package com.privetix.third.cocoad;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The device fields of the ad requests, read once by init.
 */
public class DeviceInfo {

	private static DeviceInfo instance;

	private final Context context;

	private final String userAgent;

	private DeviceInfo(Context context, String userAgent) {
		this.context = context;
		this.userAgent = userAgent;
	}

	public static synchronized void init(Context context, String userAgent) {
		if (instance == null) {
			instance = new DeviceInfo(context.getApplicationContext(), userAgent);
		}
	}

	public static DeviceInfo getInstance() {
		return instance;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getBrand() {
		return Build.BRAND;
	}

	public String[] getScreenSize() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new String[] { String.valueOf(dm.widthPixels), String.valueOf(dm.heightPixels) };
	}

	/** Cell id, mcc, mnc, lac and network type; empty where the device tells none. */
	public String[] getCellInfo() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getNetworkOperator();
		String mcc = op != null && op.length() > 3 ? op.substring(0, 3) : "";
		String mnc = op != null && op.length() > 3 ? op.substring(3) : "";
		return new String[] { "", mcc, mnc, "", "" };
	}

	public float getDensity() {
		return context.getResources().getDisplayMetrics().density;
	}

	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public String getCountryCode() {
		return Locale.getDefault().getCountry();
	}

	public String getUserAgent() {
		return userAgent;
	}

	String getUniqueId() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}

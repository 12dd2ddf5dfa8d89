package com.privetix.third.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;

import java.util.UUID;

/**
 * The Limei SDK's device registration: the device's id (uid) and page-view id, and the handler told
 * (message 1) once the device is known.
 */
public class DeviceRegistration {

	public static String uid;

	public static String pv = "";

	public static String sdkVersion = "3.0.1";

	public static void init(Context context) {
		uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (uid == null) {
			// no system id: one of its own, kept in the SDK's preferences
			SharedPreferences prefs = context.getSharedPreferences("lmmob", Context.MODE_PRIVATE);
			uid = prefs.getString("uid", null);
			if (uid == null) {
				uid = UUID.randomUUID().toString().replace("-", "");
				prefs.edit().putString("uid", uid).commit();
			}
		}
		pv = String.valueOf(System.currentTimeMillis());
	}

	public static void setHandler(Handler handler) {
		if (uid != null && handler != null) {
			handler.sendEmptyMessage(1);
		}
	}
}

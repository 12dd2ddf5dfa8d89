package com.cyravio.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class LogUtil {

	private static final String TAG = "cyravio";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	/** A value of the SDK's configuration (config.properties in its jar), or null. */
	public static String getConfig(String name) {
		Properties config = new Properties();
		try {
			InputStream in = ResourceUtils.getAsset(null, "config.properties");
			if (in != null) {
				config.load(in);
				in.close();
			}
		} catch (IOException e) {
			log("configuration not read: " + e);
		}
		return config.getProperty(name);
	}
}

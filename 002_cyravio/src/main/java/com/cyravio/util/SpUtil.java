package com.cyravio.util;

import android.content.Context;

/**
 * Values that the SDK keeps in the app's preferences, by file, key and group.
 */
public class SpUtil {

	public static String getString(Context context, String file, String key, String group, String def) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(group + "_" + key, def);
	}

	public static void putString(Context context, String file, String key, String group, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(group + "_" + key, value).commit();
	}
}

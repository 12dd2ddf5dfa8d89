/*
 * Wraps one private SharedPreferences file of string values. putValue calls commit, so every call
 * blocks until the value is written. getValue returns defaultValue for an absent key.
 */
package com.privetix.third.cocoad;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

	private SharedPreferences prefs = null;

	public PrefsStore(Context context) {
		prefs = context.getSharedPreferences("punchbox", Context.MODE_PRIVATE);
	}

	public void putValue(String name, String value) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(name, value);
		prefsEditor.commit();
	}

	public String getValue(final String name, final String defaultValue) {
		return prefs.getString(name, defaultValue);
	}
}

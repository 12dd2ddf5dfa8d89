/*
 * Keeps LocationProvider's city, province, coordinates and radius in the SharedPreferences from
 * SettingsStore. load copies stored values into the provider and uses each current field as the
 * default when a key is absent. save writes all five values in one commit. A null context makes
 * either call do nothing.
 */
package com.ralnevio.v4.download;

import android.content.Context;
import android.content.SharedPreferences;

public class LocationPrefs {
	static public void load(Context context, LocationProvider into) {
		if (context != null) {
			SharedPreferences prefs = SettingsStore.getPreferences(context);
			into.setCity(prefs.getString("youdaosdk_position_city", into.getCity()));
			into.setProvince(prefs.getString("youdaosdk_position_province",
					into.getProvince()));
			into.setLongitudeE6(prefs.getInt("youdaosdk_position_longitude",
					into.getLongitudeE6()));
			into.setLatitudeE6(prefs.getInt("youdaosdk_position_latitude",
					into.getLatitudeE6()));
			into.setRadius(prefs.getFloat("youdaosdk_position_radius",
					into.getRadius()));
			into.setCity(prefs.getString("youdaosdk_position_city",
					into.getCity()));
		}
	}

	static public void save(Context context, LocationProvider from) {
		if (context != null) {
			// If either coordinate is zero, including the unset default, the whole write is
			// skipped, so stored values stay as they were.
			if (from.getLatitudeE6() == 0 || from.getLongitudeE6() == 0)
				return;

			SharedPreferences prefs = SettingsStore.getPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("youdaosdk_position_city", from.getCity());
			editor.putString("youdaosdk_position_province", from.getProvince());
			editor.putInt("youdaosdk_position_longitude", from.getLongitudeE6());
			editor.putInt("youdaosdk_position_latitude", from.getLatitudeE6());
			editor.putFloat("youdaosdk_position_radius", from.getRadius());
			// commit writes synchronously and blocks the caller until the preferences are stored.
			editor.commit();
		}
	}
}

package com.cyravio.db.dao;

import android.database.Cursor;

/**
 * The stored record of an ad's app that was installed after its download.
 */
public class AppInfo {

	private final int adId;
	private final int adType;
	private final String appName;
	private final String wifiSwitches;
	private final String g2Switches;
	private final String g3Switches;
	private final long installTime;

	public AppInfo(Cursor cursor) {
		adId = cursor.getInt(cursor.getColumnIndex("ad_id"));
		adType = cursor.getInt(cursor.getColumnIndex("ad_type"));
		appName = cursor.getString(cursor.getColumnIndex("app_name"));
		wifiSwitches = cursor.getString(cursor.getColumnIndex("wifi"));
		g2Switches = cursor.getString(cursor.getColumnIndex("g2"));
		g3Switches = cursor.getString(cursor.getColumnIndex("g3"));
		installTime = cursor.getLong(cursor.getColumnIndex("install_time"));
	}

	public int getAdId() {
		return adId;
	}

	public int getAdType() {
		return adType;
	}

	public String getAppName() {
		return appName;
	}

	public String getWifiSwitches() {
		return wifiSwitches;
	}

	public String getG2Switches() {
		return g2Switches;
	}

	public String getG3Switches() {
		return g3Switches;
	}

	public long getInstallTime() {
		return installTime;
	}
}

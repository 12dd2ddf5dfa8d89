package com.cyravio.db.dao;

import android.database.Cursor;

/**
 * The stored record of an ad's APK download.
 */
public class MyDownloadInfo {

	private final int adId;
	private final int adType;
	private final String appName;
	private final String wifiSwitches;
	private final String g2Switches;
	private final String g3Switches;
	private final boolean isDownloadSuccess;
	private final long downloadSuccessTime;

	public MyDownloadInfo(Cursor cursor) {
		adId = cursor.getInt(cursor.getColumnIndex("ad_id"));
		adType = cursor.getInt(cursor.getColumnIndex("ad_type"));
		appName = cursor.getString(cursor.getColumnIndex("app_name"));
		wifiSwitches = cursor.getString(cursor.getColumnIndex("wifi"));
		g2Switches = cursor.getString(cursor.getColumnIndex("g2"));
		g3Switches = cursor.getString(cursor.getColumnIndex("g3"));
		isDownloadSuccess = cursor.getInt(cursor.getColumnIndex("success")) == 1;
		downloadSuccessTime = cursor.getLong(cursor.getColumnIndex("success_time"));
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

	public boolean getIsDownloadSuccess() {
		return isDownloadSuccess;
	}

	public long getDownloadSuccessTime() {
		return downloadSuccessTime;
	}
}

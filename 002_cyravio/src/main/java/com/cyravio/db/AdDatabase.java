package com.cyravio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyravio.db.dao.AppInfo;
import com.cyravio.db.dao.MyDownloadInfo;
import com.cyravio.model.bean.DownloadInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's records of ad downloads, one row per ad, and of the ads' apps installed after them.
 */
public class AdDatabase<T> extends SQLiteOpenHelper {

	private static final String NAME = "cyravio_ad.db";
	private static final String TABLE = "download_info";
	private static final String APPS = "installed_app";

	public AdDatabase(Context context) {
		super(context, NAME, null, 2);
	}

	/** Opens the database, creating its tables the first time. */
	public void init(Context context) {
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (ad_id INTEGER PRIMARY KEY, ad_type INTEGER, app_name TEXT,"
				+ " package_name TEXT, download_url TEXT, target_path TEXT, wifi TEXT, g2 TEXT, g3 TEXT,"
				+ " success INTEGER, success_time INTEGER, retry INTEGER)");
		db.execSQL("CREATE TABLE " + APPS + " (package_name TEXT PRIMARY KEY, ad_id INTEGER, ad_type INTEGER,"
				+ " app_name TEXT, wifi TEXT, g2 TEXT, g3 TEXT, install_time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + APPS);
		onCreate(db);
	}

	/** Stores the download's state in place of the ad's earlier record. */
	public void saveDownloadInfo(DownloadInfoEntity info) {
		ContentValues values = new ContentValues();
		values.put("ad_id", info.getAdId());
		values.put("ad_type", info.getAdType());
		values.put("app_name", info.getAppName());
		values.put("package_name", info.getPackageName());
		values.put("download_url", info.getDownloadUrl());
		values.put("target_path", info.getTargetPath());
		values.put("wifi", info.getWifiSwitches());
		values.put("g2", info.getG2Switches());
		values.put("g3", info.getG3Switches());
		values.put("success", info.isDownloadSuccess() ? 1 : 0);
		values.put("success_time", info.getDownloadSuccessTime());
		values.put("retry", info.isRetryDownload() ? 1 : 0);
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public MyDownloadInfo getDownloadInfoByAdId(int adId) {
		return downloadInfo("ad_id = ?", String.valueOf(adId));
	}

	public MyDownloadInfo getDownloadInfoByPackage(String packageName) {
		return downloadInfo("package_name = ?", packageName);
	}

	private MyDownloadInfo downloadInfo(String where, String arg) {
		Cursor cursor = getReadableDatabase().query(TABLE, null, where, new String[] { arg }, null, null, null);
		try {
			return cursor.moveToFirst() ? new MyDownloadInfo(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	/** The downloads that failed, to be tried again. */
	public List<DownloadInfoEntity> getAllFailedDownloadInfo() {
		List<DownloadInfoEntity> list = new ArrayList<DownloadInfoEntity>();
		Cursor cursor = getReadableDatabase().query(TABLE, null, "retry = ? AND success = ?",
				new String[] { "1", "0" }, null, null, null);
		try {
			while (cursor.moveToNext()) {
				DownloadInfoEntity info = new DownloadInfoEntity();
				info.setAdId(cursor.getInt(cursor.getColumnIndex("ad_id")));
				info.setAdType(cursor.getInt(cursor.getColumnIndex("ad_type")));
				info.setAppName(cursor.getString(cursor.getColumnIndex("app_name")));
				info.setPackageName(cursor.getString(cursor.getColumnIndex("package_name")));
				info.setDownloadUrl(cursor.getString(cursor.getColumnIndex("download_url")));
				info.setTargetPath(cursor.getString(cursor.getColumnIndex("target_path")));
				info.setWifiSwitches(cursor.getString(cursor.getColumnIndex("wifi")));
				info.setG2Switches(cursor.getString(cursor.getColumnIndex("g2")));
				info.setG3Switches(cursor.getString(cursor.getColumnIndex("g3")));
				info.setRetryDownload(true);
				list.add(info);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Records the ad's app as installed now. */
	public void saveInstalledApp(String packageName, MyDownloadInfo download, long installTime) {
		ContentValues values = new ContentValues();
		values.put("package_name", packageName);
		values.put("ad_id", download.getAdId());
		values.put("ad_type", download.getAdType());
		values.put("app_name", download.getAppName());
		values.put("wifi", download.getWifiSwitches());
		values.put("g2", download.getG2Switches());
		values.put("g3", download.getG3Switches());
		values.put("install_time", installTime);
		getWritableDatabase().insertWithOnConflict(APPS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public List<AppInfo> getAppInfoByPackage(String packageName) {
		List<AppInfo> list = new ArrayList<AppInfo>();
		Cursor cursor = getReadableDatabase().query(APPS, null, "package_name = ?", new String[] { packageName },
				null, null, null);
		try {
			while (cursor.moveToNext()) {
				list.add(new AppInfo(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public void deleteInstalledApp(String packageName) {
		getWritableDatabase().delete(APPS, "package_name = ?", new String[] { packageName });
	}
}

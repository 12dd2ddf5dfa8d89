package com.privetix.third.cocoad;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The pre-downloaded ads (table pre_download_t), one row per ad click url (adinfo).
 */
public class AdRecordStore extends BaseDao {

	private static final String TABLE = "pre_download_t";

	/** True when the ad is stored and not expired. */
	public boolean isValid(String adInfo) {
		Cursor c = rawQuery("SELECT id FROM " + TABLE + " WHERE adinfo=? AND ad_expire>?",
				new String[] { adInfo, String.valueOf(System.currentTimeMillis() / 1000) });
		try {
			return c != null && c.moveToFirst();
		} finally {
			close(c);
		}
	}

	/** The stored ad's appinfo (its pid and appv), or null. */
	public String queryAppInfo(String adInfo) {
		Cursor c = rawQuery("SELECT appinfo FROM " + TABLE + " WHERE adinfo=?", new String[] { adInfo });
		try {
			return c != null && c.moveToFirst() ? c.getString(0) : null;
		} finally {
			close(c);
		}
	}

	public void delete(String id) {
		SQLiteDatabase db = getWritableDatabase();
		if (db != null) {
			db.delete(TABLE, "id=?", new String[] { String.valueOf(id) });
		}
	}

	public void saveAdType(int adType, String adInfo) {
		update(adInfo, "ad_install_adtype", adType);
	}

	public void saveDownloadTag(String adInfo, String tag) {
		update(adInfo, "ad_progress_down_status", 1);
	}

	public void markPreDownloaded(String adInfo) {
		update(adInfo, "ad_apk_download_status", 1);
	}

	public List<AdData> queryAll() {
		List<AdData> list = new ArrayList<AdData>();
		Cursor c = rawQuery("SELECT id, adtype, adinfo, appinfo, remote_image, apk_url, ad_res_download_status,"
				+ " ad_apk_download_status, ad_apk_installed_status, ad_progress_down_status FROM " + TABLE, null);
		try {
			while (c != null && c.moveToNext()) {
				AdData d = new AdData();
				d.adId = c.getString(0);
				d.adType = c.getInt(1);
				d.url = c.getString(2);
				d.params = c.getString(3);
				d.json = c.getString(4);
				d.apkUrl = c.getString(5);
				d.resDownloaded = c.getInt(6) == 1;
				d.apkDownloaded = c.getInt(7) == 1;
				d.installed = c.getInt(8) == 1;
				d.complete = d.apkDownloaded && d.resDownloaded;
				d.predownload = true;
				list.add(d);
			}
		} finally {
			close(c);
		}
		return list;
	}

	public long insert(AdData ad) {
		SQLiteDatabase db = getWritableDatabase();
		if (db == null) {
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put("adtype", ad.adType);
		values.put("adinfo", ad.url);
		values.put("appinfo", ad.params == null ? "" : ad.params);
		values.put("remote_image", ad.json == null ? "" : ad.json);
		values.put("apk_url", ad.apkUrl);
		return db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void deleteExpired() {
		SQLiteDatabase db = getWritableDatabase();
		if (db != null) {
			db.delete(TABLE, "ad_expire<?", new String[] { String.valueOf(System.currentTimeMillis() / 1000) });
		}
	}

	private void update(String adInfo, String column, int value) {
		SQLiteDatabase db = getWritableDatabase();
		if (db != null) {
			ContentValues values = new ContentValues();
			values.put(column, value);
			db.update(TABLE, values, "adinfo=?", new String[] { adInfo });
		}
	}

	private Cursor rawQuery(String sql, String[] args) {
		SQLiteDatabase db = getReadableDatabase();
		return db == null ? null : db.rawQuery(sql, args);
	}

	private static void close(Cursor c) {
		if (c != null) {
			c.close();
		}
	}
}

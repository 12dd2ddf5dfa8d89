package com.cyravio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyravio.db.dao.MyDownloadInfo;
import com.cyravio.model.bean.DownloadInfoEntity;

/**
 * The SDK's records of ad downloads, one row per ad.
 */
public class AdDatabase<T> extends SQLiteOpenHelper {

	private static final String NAME = "cyravio_ad.db";
	private static final String TABLE = "download_info";

	public AdDatabase(Context context) {
		super(context, NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (ad_id INTEGER PRIMARY KEY, ad_type INTEGER, app_name TEXT,"
				+ " success INTEGER, success_time INTEGER, retry INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Stores the download's state in place of the ad's earlier record. */
	public void saveDownloadInfo(DownloadInfoEntity info) {
		ContentValues values = new ContentValues();
		values.put("ad_id", info.getAdId());
		values.put("ad_type", info.getAdType());
		values.put("app_name", info.getAppName());
		values.put("success", info.isDownloadSuccess() ? 1 : 0);
		values.put("success_time", info.getDownloadSuccessTime());
		values.put("retry", info.isRetryDownload() ? 1 : 0);
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public MyDownloadInfo getDownloadInfoByAdId(int adId) {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "success" },
				"ad_id = ?", new String[] { String.valueOf(adId) }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return new MyDownloadInfo(cursor.getInt(0) == 1);
		} finally {
			cursor.close();
		}
	}
}

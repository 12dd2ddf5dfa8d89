/*
 * Creates downloads.db at schema version 1 holding the single download_info table that
 * ApkDownloadDao reads and writes.
 */
package com.ralnevio.v4.download2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {

	public DownloadDbHelper(Context context) {
		super(context, "downloads.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is the autoincrement key used by hasRecord and getIdByName; state holds the download
		// state strings.
		db.execSQL("create table download_info( _id integer PRIMARY KEY AUTOINCREMENT, "
				+ "downloaded_size bigint, "
				+ " size bigint, "
				+ "package_name varchar(50), "
				+ "name varchar(50), "
				+ "url varchar(200), "
				+ "notify_id int, state varchar(20))");
	}

	/**
	 * Empty, so no migration runs for version changes.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}

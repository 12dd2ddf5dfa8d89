package com.privetix.third.escore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The installed apps already reported to the server (table apps: packageName, appName). */
class AppDbHelper extends SQLiteOpenHelper {
	/** The open database while a list is being saved or compared. */
	static SQLiteDatabase database;

	AppDbHelper(Context context) {
		super(context, "yjf_apps.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE apps (packageName TEXT PRIMARY KEY, appName TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Whether the app is not yet saved as reported. */
	static boolean isUnsaved(AppDbHelper helper, String appName, String packageName) {
		Cursor cursor = database.rawQuery("SELECT 1 FROM apps WHERE packageName = ? AND appName = ?",
				new String[] {packageName, appName});
		boolean unsaved = !cursor.moveToFirst();
		cursor.close();
		return unsaved;
	}

	static void insert(AppDbHelper helper, String packageName, String appName) {
		ContentValues values = new ContentValues();
		values.put("packageName", packageName);
		values.put("appName", appName);
		database.insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}

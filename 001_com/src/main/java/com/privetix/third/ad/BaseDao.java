package com.privetix.third.ad;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The Limei SDK's DAOs' base: the lmmob.db helper and its open database.
 */
public abstract class BaseDao {

	protected DatabaseHelper openHelper;

	protected SQLiteDatabase database;

	protected BaseDao(Context context) {
		openHelper = new DatabaseHelper(context);
	}

	protected Cursor rawQuery(String sql, String[] args) {
		database = openHelper.getReadableDatabase();
		return database.rawQuery(sql, args);
	}

	protected void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	protected void execSql(String sql, Object[] args) {
		database = openHelper.getWritableDatabase();
		database.execSQL(sql, args);
	}
}

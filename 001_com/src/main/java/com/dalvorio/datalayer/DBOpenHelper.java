/*
 * Static wrapper over one private SQLite database, dalvorio.db, holding three tables keyed by the
 * listInfoId column. init must run before any other call, because it opens the database into the
 * shared static mDb and creates any missing tables. query, replace and delete all go through that
 * one handle and select rows by app id.
 */
package com.dalvorio.datalayer;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

@SuppressLint("UseSparseArrays")
public class DBOpenHelper {
	private static Context cContext;
	private static SQLiteDatabase mDb;
	
	public static final String TABLE_APPLICATION_INFO = "application_info";
	public static final String TABLE_MISSION_INFO = "misson_info";
	public static final String TABLE_APPLICATION_INFO_DETAILS = "application_info_details";
	
	public static void init(Context context) {
		cContext = context;
		mDb = cContext.openOrCreateDatabase("dalvorio.db", Context.MODE_PRIVATE, null);
		createTable();
	}

	/**
	 * IF NOT EXISTS leaves existing tables and their columns unchanged on later runs;
	 * application_info has no icon column, since AppInfo keeps that value in the string store.
	 */
	private static void createTable() {
		String info = "CREATE TABLE IF NOT EXISTS application_info (_id integer primary key autoincrement, listInfoId smallint, appVersion varchar(10), dirtyItem smallint," +
				" name varchar(30), size int, content varchar(30), details varchar(10), tip smallint, mark smallint, addStr varchar(10), tag smallint)";
		mDb.execSQL(info);
		info = "CREATE TABLE IF NOT EXISTS misson_info (_id integer primary key autoincrement, listInfoId smallint, orderId smallint, missionId smallint," +
				" missionTitle varchar(20), missionContent varchar(30), missionTip smallint)";
		mDb.execSQL(info);
		info = "CREATE TABLE IF NOT EXISTS application_info_details (_id integer primary key autoincrement, listInfoId smallint, dirtyDetails smallint," +
				" appType varchar(20), downloadUrl text, appIntro text, images smallint)";
		mDb.execSQL(info);
	}
	
	/**
	 * Returns every column of the rows whose listInfoId equals appId; param is the ORDER BY
	 * clause, and null leaves the row order to SQLite.
	 */
	public static Cursor query(String tableName, int appId, String param) {
		return mDb.query(tableName, null, "listInfoId=?",
				new String[] { String.valueOf(appId) }, null, null, param,
				null);
	}
	/**
	 * Uses INSERT OR REPLACE. The only unique column is _id, which callers never supply, so the
	 * app's stored row (for missions: the app's row of the same orderId) is deleted first.
	 */
	public static void replace(String tableName, ContentValues values) {
		// Of the writes shown, only mission rows carry orderId, which is how mission writes are
		// told apart from the other two tables.
		boolean mission = values.containsKey("orderId");
		mDb.delete(tableName, mission ? "listInfoId=? AND orderId=?" : "listInfoId=?", mission
				? new String[] { values.getAsString("listInfoId"), values.getAsString("orderId") }
				: new String[] { values.getAsString("listInfoId") });
		mDb.replace(tableName, null, values);
	}
	public static void delete(String tableName, int appId) {
		mDb.delete(tableName, "listInfoId=?", new String[]{String.valueOf(appId)});
	}
}

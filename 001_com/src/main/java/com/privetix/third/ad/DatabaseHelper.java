/*
 * Creates and upgrades one SQLite file, "lmmob.db", at schema version 1. It holds three tables:
 * downloadsofts for per-package download records, playtime for timing rows, and requests for
 * stored URLs. The DAO classes in this package reach these tables through this helper.
 */
package com.privetix.third.ad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作类
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private String tag = "LMDatabaseOpenHelper";
	public DatabaseHelper(Context context) {
		// The null cursor factory gives default cursors. SQLiteOpenHelper compares version 1 with
		// the version stored in the file to decide whether onUpgrade runs.
		super(context, "lmmob.db", null , 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL("CREATE TABLE if not exists downloadsofts ("
				+ "_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "packagename string,downloadtime string,downloadstatu integer,"
				+ "downloadurl string,appName string,savePath string,resportUrl string)");
		
		db.execSQL("CREATE TABLE if not exists playtime ("
				+ "_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "starttime integer,elapsetime integer,startcount integer,"
				+ "suspendtime integer,s string)");
		
		db.execSQL("CREATE TABLE if not exists requests ("
					+ "_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,"
					+ "requesturl string" + ")");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int from, int to) {
		// Only playtime and requests are recreated here, with "if not exists", so existing rows in
		// them survive and downloadsofts is left as it was.
		db.execSQL("CREATE TABLE if not exists playtime ("
				+ "_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "starttime integer,elapsetime integer,startcount integer,"
				+ "suspendtime integer,s string)");
		db.execSQL("CREATE TABLE if not exists requests ("
				+ "_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "requesturl string"                          + ")");
	}
	
}

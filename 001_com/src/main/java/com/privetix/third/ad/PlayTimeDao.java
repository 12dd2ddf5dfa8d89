/*
 * Writes and reads PlayTime rows in the playtime table. insertRecord and clear open the helper's
 * writable database into the inherited database field, and each closes it before returning. getAll
 * queries through BaseDao.rawQuery and hands the cursor to readList, which builds each object with
 * readRecord. Instances come from the public constructor.
 */
package com.privetix.third.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class PlayTimeDao extends BaseDao {
	private static PlayTimeDao instance = null;
	private Context context = null;

	public PlayTimeDao(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 插入一条数据
	 * 
	 * @param obj
	 * @return 插入结果
	 */
	public long insertRecord(PlayTime obj) {
		// Stays 0 if an exception is thrown. Otherwise it holds the row id returned by
		// SQLiteDatabase.insert, which is -1 when the insert fails.
		long l = 0L;
		try {
			database = openHelper.getWritableDatabase();
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("starttime", obj.getStartTime());
			values.put("elapsetime", obj.getElapseTime());
			values.put("startcount", obj.getStartCount());
			values.put("suspendtime", obj.getSuspendTime());
			values.put("s", obj.getTag());
			l = database.insert("playtime", null, values);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				// Without setTransactionSuccessful, endTransaction rolls the insert back, so a
				// failed put or insert leaves the table unchanged.
				database.endTransaction();
				database.close();
			}
		}

		return l;
	}

	public void clear() {
		database = openHelper.getWritableDatabase();
		// AUTOINCREMENT ids start at 1, so the condition "_id > 0" removes every row.
		database.delete("playtime", "_id>?", new String[] { "0" });
		database.close();
	}

	/**
	 * 获取所有数据
	 */
	public List getAll() {
		List result = null;
		String sql = "select * from playtime";
		Cursor cursor = super.rawQuery(sql, new String[0]);
		result = readList(cursor);

		super.closeCursor(cursor);
		return result;
	}

	public List readList(Cursor cursor) {
		List list = new ArrayList();
		PlayTime record;

		// A null cursor gives an empty list, and readRecord gives null for one, so a null cursor
		// adds no entries.
		if (cursor == null) {
			return list;
		}

		// A fresh cursor sits before the first row, so the loop reads every row. If the cursor is
		// already on its last row, it moves to the first row and reads just that one.
		if (!cursor.isLast()) {
			while (cursor.moveToNext()) {
				record = readRecord(cursor);
				if (null != record) {
					list.add(record);
				}
			}
		} else {
			cursor.moveToFirst();
			record = readRecord(cursor);
			if (null != record) {
				list.add(record);
			}
		}

		return list;
	}

	public PlayTime readRecord(Cursor cursor) {
		PlayTime record;

		if (cursor == null) {
			return null;
		}

		record = new PlayTime();
		// _id is read too, even though PlayTime offers no way to get it back out.
		record.setId(cursor.getLong(cursor.getColumnIndex("_id")));
		record.setStartTime(cursor.getLong(cursor.getColumnIndex("starttime")));
		record.setElapseTime(cursor.getLong(cursor.getColumnIndex("elapsetime")));
		record.setStartCount(cursor.getInt(cursor.getColumnIndex("startcount")));
		record.setSuspendTime(cursor.getLong(cursor.getColumnIndex("suspendtime")));
		record.setTag(cursor.getString(cursor.getColumnIndex("s")));
		
		
		return record;
	}

}

package com.privetix.third.cocoad;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored reports (table report_t) and their send status.
 */
public class ReportDatabase extends BaseDao {

	public List<ReportData> queryByStatus(int status) {
		List<ReportData> list = new ArrayList<ReportData>();
		SQLiteDatabase db = getReadableDatabase();
		if (db == null) {
			return list;
		}
		Cursor c = db.rawQuery("SELECT id, url, reportJsonData, type, createTime, status FROM report_t WHERE status=?",
				new String[] { String.valueOf(status) });
		try {
			while (c.moveToNext()) {
				ReportData r = new ReportData();
				r.id = c.getLong(0);
				r.url = c.getString(1);
				r.reportJsonData = c.getString(2);
				r.type = c.getString(3);
				r.createTime = c.getLong(4);
				r.status = c.getInt(5);
				list.add(r);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void updateStatus(int status, Long[] ids) {
		SQLiteDatabase db = getWritableDatabase();
		if (db == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("status", status);
		for (Long id : ids) {
			db.update("report_t", values, "id=?", new String[] { String.valueOf(id) });
		}
	}

	/** The new row's id, or -1. */
	public long insert(ReportData data) {
		SQLiteDatabase db = getWritableDatabase();
		if (db == null) {
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put("url", data.url);
		values.put("reportJsonData", data.reportJsonData == null ? "" : data.reportJsonData);
		values.put("type", data.type);
		values.put("createTime", data.createTime);
		values.put("status", data.status);
		return db.insert("report_t", null, values);
	}

	public void cleanByStatus(int status) {
		SQLiteDatabase db = getWritableDatabase();
		if (db != null) {
			db.delete("report_t", "status=?", new String[] { String.valueOf(status) });
		}
	}
}

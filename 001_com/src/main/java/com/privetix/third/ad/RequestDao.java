/*
 * Keeps distinct URL strings in the requests table. addUrl inserts only when hasUrl returns false,
 * getAllUrls lists every stored URL, and deleteUrl removes the rows that match one URL. The public
 * methods are synchronized on the shared instance from getInstance, so they do not interleave on
 * the inherited database field. addUrl, hasUrl and deleteUrl each open the writable database into
 * that field.
 */
package com.privetix.third.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RequestDao extends BaseDao {

	private String tag = getClass().getSimpleName();
	private static RequestDao instance = null;

	private RequestDao(Context context) {
		super(context);
	}

	/**
	 * The instance is made on the first call and returned as is on every later call, whatever
	 * context they pass.
	 */
	public static RequestDao getInstance(Context context) {
		if (instance == null) {
			instance = new RequestDao(context);
		}

		return instance;
	}

	/**
	 * 
	 * @return 游标为空时返回null，空list表示无数据
	 */
	public synchronized List getAllUrls() {
		List list = new ArrayList();

		String query = "select * from requests";
		Cursor cur = super.rawQuery(query, new String[] {});
		// A null cursor returns null; otherwise the list holds one URL per row in cursor order,
		// and it is empty when the table has no rows.
		if (cur != null) {
			LogUtil.logDebug("getAllData", "getAllData=" + cur.getCount());
			while (cur.moveToNext()) {
				LogUtil.logDebug(tag, "the data is not null");

				String url = cur.getString(cur.getColumnIndex("requesturl"));
				LogUtil.logDebug(tag, "the url is---" + url);
				list.add(cur.getString(cur.getColumnIndex("requesturl")));
			}
			LogUtil.logDebug(tag, "datas=" + list.size());
			super.closeCursor(cur);
			return list;
		}

		return null;
	}

	/**
	 * 表里没有该url时保存
	 * 
	 * @param url
	 */
	public synchronized void addUrl(String url) {
		try {
			// hasUrl returns true for a blank URL and when its lookup throws, so in both cases
			// nothing is inserted.
			boolean has = hasUrl(url);
			LogUtil.logInfo(tag, "add data,the data exist:" + has);
			if (has) {
				return;
			}
			SQLiteDatabase db = openHelper.getWritableDatabase();
			database = db;
			database.beginTransaction();
			ContentValues cont = new ContentValues();
			cont.put("requesturl", url);
			long id = db.insert("requests", null, cont);
			database.setTransactionSuccessful();
			database.endTransaction();
			LogUtil.logInfo(tag, "add data result is:" + id);
		} catch (Exception e) {
			LogUtil.logException(e);
		} finally {
			try {
				if (database != null) {
					database.close();
				}
			} catch (Exception e) {
				LogUtil.logException(e);
			}
		}

	}

	/**
	 * 根据url判断，表里是否已有该数据
	 * 
	 * @param url
	 * @return true有或无法确定，false没有
	 */
	public synchronized boolean hasUrl(String url) {
		// true stands for "present or unknown", the value returned on blank input and on an
		// exception.
		boolean result = true;
		if (url == null || "".equals(url.trim())) {
			LogUtil.logWarning(tag, "the url is null ... so can't add data");
			return result;
		}
		Cursor cursor = null;
		try {
			database = openHelper.getWritableDatabase();
			String query = "select * from requests where requesturl=?";
			cursor = super.rawQuery(query, new String[] { url });
			if (cursor != null) {
				// A fresh cursor is not yet on its last row, so the check falls through to
				// moveToNext. moveToNext succeeds when at least one row matches, giving true; with
				// no match the method returns false.
				boolean last = cursor.isLast();
				LogUtil.logInfo(tag, "islast :" + last);
				if (last) {
					return result;
				}
				boolean next = cursor.moveToNext();
				if (next) {
					LogUtil.logInfo(tag, "next :" + next);
					return result;
				}
			}
			return false;
		} catch (Exception e) {
			LogUtil.logException(e);
		} finally {
			// The cursor and then the database are closed here, including after the early returns
			// inside try.
			if (cursor != null) {
				super.closeCursor(cursor);
			}
			if (database != null) {
				database.close();
			}
		}
		return result;
	}

	/**
	 * 删除数据
	 * 
	 * @param url
	 */
	public synchronized void deleteUrl(String url) {
		try {
			SQLiteDatabase db = openHelper.getWritableDatabase();
			database = db;
			database.beginTransaction();
			// Every row equal to url is removed and the count is logged. Exceptions are logged and
			// not rethrown to the caller.
			int result = database.delete("requests", "requesturl=?",
					new String[] { url });
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
			LogUtil.logInfo(tag, "delete data result is:" + result);
		} catch (Exception e) {
			LogUtil.logException(e);
		}

	}
}

/*
 * Stores and queries one row per package in the downloadsofts table, mapping each row to and from
 * a RequestData object. Reads go through BaseDao.rawQuery and then readAll, which builds each
 * object with readRow. insert writes in its own transaction on the helper's writable database,
 * while updateStatus and the delete methods go through BaseDao.execSql. insert calls
 * getByPackageName first, so a package name already in the table is not stored a second time. One
 * shared instance is handed out by getInstance.
 */
package com.privetix.third.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载表操作类
 * 
 */
public class DownloadDao extends BaseDao {
	private static DownloadDao instance = null;
	private Context context = null;
	private String TAG = "DownloadDao";

	private DownloadDao(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The instance is built on the first call with a non-null context, and later calls return that
	 * same object whatever context they pass. A null context returns null and leaves the stored
	 * instance as it is.
	 */
	public static DownloadDao getInstance(Context context) {
		if (context == null) {
			return null;
		}
		if (instance == null) {
			instance = new DownloadDao(context);
		}
		return instance;
	}

	/**
	 * 根据packagename获取一条数据
	 * 
	 * @param packageName
	 *            包名
	 */
	public RequestData getByPackageName(String packageName) {
		RequestData result = null;

		String query = "select * from downloadsofts where packagename=?";
		Cursor cursor = super.rawQuery(query, new String[] { packageName });
		List list = readAll(cursor);
		// With several matching rows, only the first one read is returned; with none, the result
		// stays null.
		if (list != null && list.size() > 0) {
			result = (RequestData) list.get(0);
		}
		super.closeCursor(cursor);
		return result;
	}

	/**
	 * 根据状态获取所有数据
	 * 
	 * @param statu
	 *            下载状态
	 */
	public List getByStatus(int statu) {
		List result = null;
		String sql = "select * from downloadsofts where downloadstatu=?";
		Cursor cursor = super.rawQuery(sql, new String[] { String.valueOf(statu) });
		result = readAll(cursor);
		super.closeCursor(cursor);
		return result;
	}

	/**
	 * 保存点击,保存该数据包名，与点击时间,下载状态。表中已有该包名时不保存
	 * 
	 * @param data
	 *            要保存的数据
	 */
	public void insert(RequestData data) {
		LogUtil.logInfo(TAG, "onStart");
		if (data == null) {
			return;
		}
		// The package name is the key used for the duplicate check and for every later update and
		// delete, so a null or empty name writes nothing.
		if (data.getPackageName() == null || data.getPackageName().equals("")) {
			return;
		}
		RequestData olddata = getByPackageName(data.getPackageName());
		LogUtil.logInfo(TAG, "insertData() -- the data is:" + olddata);
		if (olddata == null) {
			ContentValues cont = new ContentValues();
			cont.put("packagename", data.getPackageName());
			// The columns are filled as follows: getName goes to downloadurl, getUrl goes to
			// appName, and getDesc goes to resportUrl; readRow reverses this mapping.
			cont.put("downloadstatu", data.getType());
			cont.put("downloadurl", data.getName());
			cont.put("appName", data.getUrl());
			// Storing the current time in milliseconds gives deleteBefore the value it compares
			// against.
			cont.put("downloadtime", System.currentTimeMillis());
			// For example, adId "12" and adUnitId "7" are stored as "12/7". readRow puts the whole
			// string back into adId and does not split it.
			cont.put("savePath", new StringBuilder().append(data.getAdId())
					.append("/").append(data.getAdUnitId()).toString());
			cont.put("resportUrl", data.getDesc());
			LogUtil.logInfo(TAG,
					"insertData() -- the resportUrl is:" + data.getDesc());
			SQLiteDatabase db = null;
			try {
				db = openHelper.getWritableDatabase();
				// If an exception skips setTransactionSuccessful, endTransaction in the finally
				// block rolls the insert back, and the database is then closed in both cases.
				db.beginTransaction();
				long id = db.insert("downloadsofts", null, cont);
				LogUtil.logInfo(TAG, "insertData() -- the id is:" + id);
				db.setTransactionSuccessful();
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			} finally {
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			}
		}
	}

	/**
	 * 更新下载状态,根据packagename
	 * 
	 * @param packageName
	 *            点击的包名
	 * @param type
	 *            下载状态
	 */
	public void updateStatus(String packageName, int type) {
		// A blank or null name only logs a warning; the update still runs with the value given.
		if (packageName == null || "".equals(packageName.trim())) {
			LogUtil.logWarning(TAG,
					"updateResportUrl() -- the packagename is null");
		}
		String sql = "update downloadsofts set downloadstatu=? where packagename=?";
		super.execSql(sql, new String[] { String.valueOf(type), packageName });
	}

	/**
	 * Reads the row the cursor currently points at, looking up each column by name, so the caller
	 * must have positioned the cursor on a row first.
	 */
	public RequestData readRow(Cursor cur) {
		RequestData data = new RequestData();
		data.setPackageName(cur.getString(cur.getColumnIndex("packagename")));
		data.setType(cur.getInt(cur.getColumnIndex("downloadstatu")));
		data.setName(cur.getString(cur.getColumnIndex("downloadurl")));
		data.setUrl(cur.getString(cur.getColumnIndex("appName")));
		data.setAdId(cur.getString(cur.getColumnIndex("savePath")));
		data.setDesc(cur.getString(cur.getColumnIndex("resportUrl")));
		return data;
	}

	/**
	 * 删除数据库中此时间之前的信息
	 * 
	 * @param i
	 */
	public void deleteBefore(int i) {
		String sql = "delete from downloadsofts where downloadtime<?";
		Object[] bindArgs = new Object[1];
		// DateUtil.getDateBefore(i) gives the cutoff. Rows whose downloadtime in milliseconds is
		// below it are removed.
		long time = DateUtil.getDateBefore(i).getTime();
		bindArgs[0] = Long.valueOf(time);
		super.execSql(sql, bindArgs);
	}

	/**
	 * 根据packagename删除
	 * 
	 * @param packageName
	 *            包名
	 */
	public void deleteByPackageName(String packageName) {
		// Unlike updateStatus, a blank name here throws instead of going on to the statement.
		if (packageName == null || "".equals(packageName.trim())) {
			throw new RuntimeException(
					"query database error:the packagename is null");
		}
		String sql = "delete from downloadsofts where packagename=?";
		super.execSql(sql, new String[] { packageName });
	}

	/**
	 * A null cursor gives an empty list.
	 */
	public List readAll(Cursor cur) {
		List all = new ArrayList();

		if (cur != null) {

			// While the cursor is not on its last row, the loop reads every row after the current
			// position; a fresh cursor starts before the first row. If the cursor already sits on
			// the last row, only that row is read.
			if (!cur.isLast()) {

				while (cur.moveToNext()) {
					all.add(readRow(cur));
				}

			} else {
				RequestData bean = readRow(cur);
				all.add(bean);
			}
		}
		return all;
	}

}

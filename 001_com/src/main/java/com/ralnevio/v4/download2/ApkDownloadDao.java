/*
 * Keeps APK download records in the download_info SQLite table and starts or flags download
 * workers from them. Every synchronized query opens a fresh writable database through
 * DownloadDbHelper and closes it in finally, so no connection is held between calls; on any
 * exception a method prints the stack and returns false, 0, -1 or an empty list. Rows move between
 * the string states APK_DOWNLOAD_PAUSE and APK_DOWNLOAD_CONTINUE. resumeDownloads and resumeAll
 * read those states, build workers and register them by URL in DownloadManager2.downloadTasks,
 * while pauseAll only flags the registered workers. The static DownloadManager2 fields checkSize,
 * tasks, showNotification and allowResume are read and cleared here.
 */
package com.ralnevio.v4.download2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.ralnevio.v4.download3.DownloadManager2;
import com.ralnevio.v4.model.DownloadTask;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 数据访问对象
 **/
public class ApkDownloadDao {
	/**
	 * Used to open the database helper and also to build workers and toasts.
	 */
	private Context context;
	private static ApkDownloadDao instance = null;
	private String tag="APK_DAO";

	private ApkDownloadDao(Context context) {
		this.context = context;
	}

	/**
	 * The first call creates the instance; later calls return it and ignore their context
	 * argument.
	 */
	public static ApkDownloadDao getInstance(Context context) {
		if (instance == null) {
			instance = new ApkDownloadDao(context);
		}
		return instance;
	}

	/**
	 * Returns null if opening fails; callers then throw on the null inside their own try, which
	 * leads to their fallback return value.
	 */
	public SQLiteDatabase openDatabase() {
		SQLiteDatabase db = null;
		try {
			db = new DownloadDbHelper(context).getWritableDatabase();
		} catch (Exception e) {

		}
		return db;
	}


	// 判断该任务是否没有暂停或进行中的记录
	public synchronized boolean canStartTask(String name) {
		SQLiteDatabase database = openDatabase();
		Cursor c = null;
		try {
			// Counts this name's rows in either active state; true only for a count of 0, so one
			// paused row gives 1 and false, and an empty cursor leaves -1 and also gives false.
			c = database
					.rawQuery(
							"select count(*)  from download_info where name=? and (state=? or state=?)",
							new String[] { name,
									"APK_DOWNLOAD_PAUSE",
									"APK_DOWNLOAD_CONTINUE" });
			int result = -1;
			if (c.moveToFirst()) {
				result = c.getInt(0);
			}
			return result == 0 ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	// 保存下载任务
	public synchronized void saveTasks(List<DownloadTask> tasks) {
		SQLiteDatabase db = openDatabase();
		try {
			// Inserts one new row per task with no check for an existing URL, so saving the same
			// task twice gives two rows; an exception stops the loop and keeps the rows already
			// inserted.
			for (DownloadTask task : tasks) {
				db.execSQL(
						"insert into download_info(url, name, size,downloaded_size,package_name,notify_id,state) values (?,?,?,?,?,?,?)",
						new Object[] { task.getUrl(), task.getName(),
								task.getSize(), task.getDownloadedSize(),
								task.getPackageName(), task.getNotifyId(),
								task.getState() });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	// 根据url查询某个任务
	public synchronized List<DownloadTask> getTasksByUrl(String url) {
		List<DownloadTask> list = new ArrayList<DownloadTask>();
		SQLiteDatabase db = openDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery(
							"select url, name, size,downloaded_size,package_name,state,_id from download_info where url=?",
							new String[] { url });
			while (c.moveToNext()) {
				// Column order matches the constructor: url, name, size, downloaded_size,
				// package_name, state, _id; notify_id is not read back.
				list.add(new DownloadTask(c.getString(0),c.getString(1),c.getLong(2),c.getLong(3),c.getString(4),c.getString(5), c.getInt(6)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	// 获取需要恢复下载的任务
	public synchronized ArrayList<DownloadTask> getResumableTasks() {
		ArrayList<DownloadTask> list = new ArrayList<DownloadTask>();
		SQLiteDatabase database = openDatabase();
		Cursor c = null;
		try {
			// When checkSize is set, in-progress rows are returned as well as paused ones, and the
			// flag is cleared so that later calls return paused rows only.
			if (DownloadManager2.checkSize) {
				c = database
						.rawQuery(
								"select url, name, size,downloaded_size,package_name,state,_id from download_info where state=? or state=?",
								new String[] { "APK_DOWNLOAD_PAUSE",
										"APK_DOWNLOAD_CONTINUE" });
				DownloadManager2.checkSize = false;
			} else {
				c = database
						.rawQuery(
								"select url, name, size,downloaded_size,package_name,state,_id from download_info where state=?",
								new String[] { "APK_DOWNLOAD_PAUSE" });
				}
			while (c.moveToNext()) {
				DownloadTask dtask = new DownloadTask(c.getString(0), c.getString(1), c.getLong(2), c.getLong(3), c.getString(4), c.getString(5), c.getInt(6));
				list.add(dtask);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	// 更新进度
	public synchronized void updateProgress(long downloadedSize,long size, String url) {
		SQLiteDatabase db = openDatabase();
		try {
			// Only rows in the in-progress state are updated, so progress reported for a paused or
			// unknown URL changes nothing.
			db.execSQL(
							"update download_info set downloaded_size=?, size=? where url=? and state = ?",
							new Object[] { downloadedSize, size, url,
									"APK_DOWNLOAD_CONTINUE"});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	// 根据任务名获取总大小
	public synchronized long getSizeByName(String name) {
		SQLiteDatabase db = openDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select size from download_info where name=?",
							new String[] { name });
			while (c.moveToNext()) {
				// Returns the size of the first row with this name, or 0 when there is none.
				return c.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (c != null) {
				c.close();
			}
		}
		return 0;
	}

	// 根据下载链接获取已经下载大小
	public synchronized long getDownloadedSizeByUrl(String url) {
		SQLiteDatabase db = openDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery(
							"select downloaded_size from download_info where url=? and state=?",
							new String[] { url, "APK_DOWNLOAD_CONTINUE" });
			// Only an in-progress row counts; 0 is returned both for no such row and for a row
			// with nothing downloaded.
			while (c.moveToNext()) {
				return c.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (c != null) {
				c.close();
			}
		}
		return 0;
	}
	//根据任务名获取_ID
	public synchronized int getIdByName(String name) {
		SQLiteDatabase db = openDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery(
							"select _id from download_info where name=? and state=?",
							new String[] { name, "APK_DOWNLOAD_CONTINUE" });
			while (c.moveToNext()) {
				// Returns -1 when the name has no in-progress row.
				return c.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (c != null) {
				c.close();
			}
		}
		return -1;
	}

	// 根据下载链接删除下载任务
	public synchronized void deleteByUrl(String url) {
		SQLiteDatabase db = openDatabase();
		try {
			// Removes every row with this URL, whatever its state.
			db.delete("download_info", "url=?", new String[] { url });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	// 条件更新下载状态
	public synchronized void updateStateIf(String url, String oldState,String newState) {
		SQLiteDatabase db = openDatabase();
		try {
			// Changes the state only while it still equals oldState, so a row already moved to
			// another state is left alone.
			db.execSQL("update download_info set state=?  where url=? and state=?", new Object[] {newState ,url ,oldState });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	// 判断某文件下载是否暂停
	public synchronized boolean isPausedByName(String name) {
		SQLiteDatabase database = openDatabase();
		Cursor c = null;
		try {
			c = database.rawQuery("select count(*)  from download_info where name=? and state=?",new String[] { name, "APK_DOWNLOAD_PAUSE" });
			int result = -1;
			if (c.moveToFirst()) {
				result = c.getInt(0);
			}
			// True only for exactly one paused row; two paused rows with the same name give 2 and
			// false.
			return result == 1 ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	// 更新下载状态
	public synchronized void updateStateByUrl(String url, String state) {
		SQLiteDatabase db = openDatabase();
		try {
			// Sets the state on every row with this URL regardless of its current state.
			db.execSQL("update download_info set state=? where url=?",
					new Object[] { state, url });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	// 更新下载状态
	public synchronized void updateStateByName(String name , String state) {
		SQLiteDatabase db = openDatabase();
		try {
			db.execSQL("update download_info set state=? where name=?",
					new Object[] { state,name });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	// 判断是否有该_id的下载记录
	public synchronized boolean hasRecord(int id) {
		SQLiteDatabase database = openDatabase();
		Cursor c = null;
		try {
			c = database.rawQuery("select count(*) from download_info where _id=?",
					new String[] { String.valueOf(id) });
			// An empty cursor gives false without reading a count.
			return c.moveToFirst() && c.getInt(0) > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	// 启动时没有任务在下载：进行中的记录改为暂停，由恢复下载重新开始
	public synchronized void resetDownloadStates() {
		SQLiteDatabase db = openDatabase();
		try {
			// Turns every in-progress row into a paused one, so a later getResumableTasks without
			// checkSize still returns them.
			db.execSQL("update download_info set state=? where state=?",
					new Object[] { "APK_DOWNLOAD_PAUSE", "APK_DOWNLOAD_CONTINUE" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 重新下载
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void resumeDownloads() {
		Logger.debug(tag, "startAllOnStartUp()");
		// Without a network nothing is loaded and DownloadManager2.tasks keeps its old list.
		if (!CommonUtils.isNetworkAvailable(context)) {
			return;
		}
		// Read before getResumableTasks, because that call clears the flag.
		boolean checkSize = DownloadManager2.checkSize;
		DownloadManager2.tasks = this.getResumableTasks();
			if ((DownloadManager2.tasks.size() > 0)) {
				// With checkSize every returned task is started; otherwise only tasks that
				// isPausedByName still reports as paused are started.
				if (checkSize) {

					for (int i = 0; i < DownloadManager2.tasks.size(); i++) {
						DownloadTask task = DownloadManager2.tasks.get(i);
						// Path is downloadDir + name + ".apk", so downloadDir "/sdcard/dl/" and
						// name "game" give "/sdcard/dl/game.apk"; File.length is 0 for a missing
						// file, so the task then restarts from 0 rather than from the stored size.
						File f = new File(DownloadManager2.downloadDir + task.getName()+ ".apk");
						long downloadedSize = f.length();
						task.setDownloadedSize(downloadedSize);
						com.privetix.android.apkservice.DownloadTask d=new com.privetix.android.apkservice.DownloadTask(context,task);
						// Keyed by URL, so a later task with the same URL replaces the earlier
						// worker in the map.
						DownloadManager2.downloadTasks.put(task.getUrl(),d);
						// API level 11 added executeOnExecutor; the thread pool lets several
						// workers run at once, while execute is used on older levels.
						if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
							d.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,task);
						} else {
							d.execute(task);
						}
					}
					// Cleared here as well as in getResumableTasks.
					DownloadManager2.checkSize = false;
				} else {
					for (int i = 0; i < DownloadManager2.tasks.size(); i++) {
						DownloadTask task = DownloadManager2.tasks.get(i);
						if (this.isPausedByName(task.getName())) {
								File f = new File(DownloadManager2.downloadDir + task.getName()+ ".apk");
								long downloadedSize = f.length();
								task.setDownloadedSize(downloadedSize);
								com.privetix.android.apkservice.DownloadTask d=new com.privetix.android.apkservice.DownloadTask(context,task);
								DownloadManager2.downloadTasks.put(task.getUrl(),d);
								if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
										d.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,task);
								} else {
										d.execute(task);
								}
						}
					}
				}
			}
	}

    /**
     * 暂停下载
     */
	public void pauseAll() {
		// Only sets each registered worker's status field; no database row is changed and no
		// worker is removed from the map.
		Set<String> keys=DownloadManager2.downloadTasks.keySet();
		if(keys.size()==0)
			return ;
		Iterator<String> iter = keys.iterator();
		while(iter.hasNext()){
			String key=iter.next();
			com.privetix.android.apkservice.DownloadTask t=DownloadManager2.downloadTasks.get(key);
			if(t!=null){
				// 状态置为暂停
				t.status = DownloadManager2.STATE_PAUSED;
			}
		}

		// The toast is shown once, then suppressed until showNotification is set again.
		if (DownloadManager2.showNotification) {
			Toast.makeText(
					context,
					"后台下载已暂停，视频播放更流畅！",
					Toast.LENGTH_SHORT).show();
			DownloadManager2.showNotification = false;
		}
	}

    /**
     * 继续下载
     */
	@SuppressLint("NewApi")
	public void resumeAll() {
		// Works from the list loaded by the last resumeDownloads; an empty list starts nothing.
		if (DownloadManager2.tasks.size() == 0) {
			return ;
		}
		int count = 0;
		for (int i = 0; i < DownloadManager2.tasks.size(); i++) {
			DownloadTask task = DownloadManager2.tasks.get(i);
			if (this.isPausedByName(task.getName())) {
				count++;
				// The in-memory task is marked paused before a new worker is built from it.
				task.setState("APK_DOWNLOAD_PAUSE");
				com.privetix.android.apkservice.DownloadTask d=new com.privetix.android.apkservice.DownloadTask(context,task);
				// Replaces the previous worker for this URL in the map; the old worker is not
				// stopped here.
				DownloadManager2.downloadTasks.put(task.getUrl(),d);
				if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
					d.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,task);
				} else {
					d.execute(task);
				}

			}
		}
		// The toast needs at least one restarted task and allowResume set, and clearing
		// allowResume keeps it from repeating.
		if (count != 0 && DownloadManager2.allowResume) {
			Toast.makeText(context, "后台下载已经重新启动！", Toast.LENGTH_SHORT).show();
			DownloadManager2.allowResume = false;
		}
	}
}

/*
 * Holds download state shared across the process as static members: the queued model tasks, a map
 * from URL to running service tasks, a notification map, on/off flags and the download directory.
 * The UI code adds tasks and looks them up by URL through these statics, so every caller sees the
 * same collections.
 */
package com.ralnevio.v4.download3;

import android.app.Activity;
import android.app.Notification;
import android.os.Environment;

import com.example.downloadtest.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * 下载管理类
 *
 */
public class DownloadManager2 {

	public static final String ACTION_APK_DOWNLOAD = "APK_DOWNLOAD";
	public static final String ACTION_APK_PAUSE = "APK_DOWNLOAD_PAUSE";
	public static final String ACTION_APK_STOP = "APK_DOWNLOAD_STOP";
	public static final String ACTION_APK_CONTINUE = "APK_DOWNLOAD_CONTINUE";
	public static final String ACTION_APK_FINISHED = "APK_DOWNLOAD_FINISHED";
	public static final String ACTION_APK_PREPARED = "APK_DOWNLOAD_PREPARED";
	
	public static final String ACTION_DOWNLOAD_CANCEL = "DOWNLOAD_CANCEL";
	public static final String ACTION_DOWNLOAD_PAUSE = "DOWNLOAD_PAUSE";
	public static final String ACTION_DOWNLOAD_CONTINUE = "DOWNLOAD_CONTINUE";
	public static final String ACTION_DOWNLOAD_NOT_CANCEL = "DOWNLOAD_NOT_CANCEL";

	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_CANCELLED = 3;

	public static final boolean ENABLED = true;
	
	public static Timer timer;

	public static ArrayList<com.ralnevio.v4.model.DownloadTask> tasks = new ArrayList<com.ralnevio.v4.model.DownloadTask>();
	/**
	 * Keyed by task URL. startDownload registers each service task here before running it, so the
	 * task can be found by URL later.
	 */
	public static HashMap<String, com.privetix.android.apkservice.DownloadTask> downloadTasks = new HashMap<String, com.privetix.android.apkservice.DownloadTask>();
	public static HashMap<String, Notification> notifications = new HashMap<String, Notification>();

	/**
	 * Resolved once at class load. The trailing slash lets a file name be appended directly.
	 */
	public static final String downloadDir = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
			.getAbsolutePath() + "/";

	public static boolean showNotification = ENABLED;
	public static boolean allowResume = ENABLED;
	public static boolean checkSize = ENABLED;

	public static int notificationId = 7777;
	public Activity activity = null;

	/**
	 * Post-increment, so the first call returns 7777, the next 7778, and so on.
	 */
	public static int nextNotificationId() {
		return notificationId++;
	}

	/**
	 * Returns the first task whose URL equals the argument, or null if none match. The url passed
	 * in must not be null.
	 */
	public static com.ralnevio.v4.model.DownloadTask getTask(String url) {
		com.ralnevio.v4.model.DownloadTask task = null;
		for (int i = 0; i < tasks.size(); i++) {
			if (url.equals(tasks.get(i).getUrl())) {
				task = tasks.get(i);
				break;
			}
		}
		return task;
	}

	public static void removeTask(String url) {
		for (int i = 0; i < tasks.size(); i++) {
			if (url.equals(tasks.get(i).getUrl())) {
				tasks.remove(i);
				// Steps back after a removal so the element shifted into index i is also checked.
				// Without this, one of two adjacent duplicates would be skipped.
				i--;
			}
		}
	}

	public static int getDefaultLogoResId() {
		return R.drawable.recommend_install_app_default_logo;
	}
}

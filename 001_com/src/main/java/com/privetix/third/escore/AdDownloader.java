package com.privetix.third.escore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;

/**
 * Downloads an ad's APK into the SDK's download folder (ImageCache.getCacheDirectory), with the
 * status-bar progress of DownloadNotifyThread, then hands it to the installer. The running
 * download of an ad is kept in EscoreSdk.adCache under the ad's id.
 */
class AdDownloader {
	final Context context;
	final Handler handler;
	/** A text shown when the download starts (may be empty). */
	private final String tip;

	private AdDownloader(Context context, Handler handler, String tip) {
		this.context = context;
		this.handler = handler;
		this.tip = tip;
	}

	static AdDownloader getInstance(Context context, Handler handler) {
		return new AdDownloader(context, handler, "");
	}

	static AdDownloader create(Context context, Handler handler) {
		return new AdDownloader(context, handler, "");
	}

	static AdDownloader create(Context context, Handler handler, String tip) {
		return new AdDownloader(context, handler, tip);
	}

	/** img names the page's picture of the ad; the download does not use it. */
	static AdDownloader create(Context context, Handler handler, String tip, String img) {
		return new AdDownloader(context, handler, tip);
	}

	/** Keeps the ad's download under its id; with started, the ad counts as downloaded. */
	static DownloadNotifyThread recordTask(Context context, AdTask task, boolean downloaded) {
		if (EscoreSdk.adCache == null) {
			EscoreSdk.adCache = new java.util.Hashtable();
		}
		DownloadNotifyThread thread = new DownloadNotifyThread(context, task);
		if (downloaded) {
			thread.running = false;
		}
		EscoreSdk.adCache.put(String.valueOf(task.id), thread);
		return thread;
	}

	/** Hands the downloaded APK to the system installer. */
	static void handleDownloaded(Context context, AdTask task) {
		File file = new File(task.downloadInfo.title + task.downloadInfo.filePath);
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(install);
	}

	/** Downloads the ad's resourceUrl. */
	void download(Context context, AdTask task) {
		if (task.downloadInfo == null) {
			task.downloadInfo = new DownloadInfo();
			task.downloadInfo.id = task.id;
			task.downloadInfo.url = task.resourceUrl;
			task.downloadInfo.filePath = task.resourceUrl.substring(task.resourceUrl.lastIndexOf('/') + 1);
			task.downloadInfo.fileName = task.title;
			task.downloadInfo.title = ImageCache.getCacheDirectory(context);
			task.downloadInfo.startTime = task.resourceSize;
		}
		startDownload(context, task);
	}

	void startDownload(Context context, AdTask task) {
		task.state = 1;
		if (tip != null && tip.length() > 0) {
			Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
		}
		DownloadNotifyThread notifyThread = recordTask(context, task, false);
		notifyThread.start();
		new Thread(new ApkDownloadTask(this, task, notifyThread)).start();
	}
}

package com.ralnevio.v4.support;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands a file to the system's download manager, which shows its progress and keeps it in the
 * public download folder.
 */
public class Downloader {

	private static Downloader instance;

	final Context context;

	Downloader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static Downloader getInstance(Context context) {
		if (instance == null) {
			instance = new Downloader(context);
		}
		return instance;
	}

	public long download(String title, String url) {
		Request request = new Request(Uri.parse(url));
		request.setTitle(title);
		request.setVisibleInDownloadsUi(true);
		request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				Uri.parse(url).getLastPathSegment());
		DownloadManager manager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		return manager.enqueue(request);
	}
}

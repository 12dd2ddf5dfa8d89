package com.privetix.third.escore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches one ad's APK for AdDownloader and reports the progress to the wall page's handler. */
class ApkDownloadTask implements Runnable {
	final AdDownloader downloader;
	private final AdTask task;
	private final DownloadNotifyThread notifyThread;

	ApkDownloadTask(AdDownloader downloader, AdTask task, DownloadNotifyThread notifyThread) {
		this.downloader = downloader;
		this.task = task;
		this.notifyThread = notifyThread;
	}

	@Override
	public void run() {
		DownloadInfo info = task.downloadInfo;
		try {
			new File(info.title).mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
			try {
				info.totalBytes = connection.getContentLength();
				try (InputStream in = connection.getInputStream();
						OutputStream out = new FileOutputStream(info.title + info.filePath)) {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
						info.downloadedBytes += n;
						if (info.totalBytes > 0) {
							info.progress = (double) info.downloadedBytes / info.totalBytes;
						}
					}
				}
			} finally {
				connection.disconnect();
			}
			task.state = 2;
			notifyThread.running = false;
			if (downloader.handler != null) {
				downloader.handler.sendMessage(downloader.handler.obtainMessage(12, task.state, task.id));
			}
			AdDownloader.handleDownloaded(downloader.context, task);
		} catch (Exception e) {
			info.error = e;
			Logger.log("[ERR]", "download: " + e);
			notifyThread.cancel2();
		}
	}
}

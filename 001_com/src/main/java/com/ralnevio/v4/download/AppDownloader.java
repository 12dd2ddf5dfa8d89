/*
 * Downloads an ad's APK on a background thread, shows a progress notification, and hands the
 * finished file to the system package installer. startDownload starts a DownloadThread. The thread
 * derives temp and final paths from the package name's MD5 and streams the HTTP body into the temp
 * file, resuming a partial file where the server allows. It then renames the temp file to the
 * final path and fires an install intent. The thread posts numbered messages to a DownloadHandler
 * so notification and toast work runs on the handler's looper thread, and any exception resets the
 * AdRequest and asks AdServiceManager to retry later.
 */
package com.ralnevio.v4.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.app.Notification;
import android.support.v4.app.TaskStackBuilder;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.ralnevio.v4.download.AdServiceManager.AdRequest;
import com.youdao.sdk.common.b;
import com.ralnevio.v4.ad.Logger;

public class AppDownloader {
	/**
	 * Full APK size in bytes: the response entity length plus the skipped prefix when the server
	 * honours the range. It drives the progress percentage and is matched against an existing
	 * final file.
	 */
	private long contentLength;
	private DownloadThread downloadThread = null;
	private DownloadHandler handler = null;
	/**
	 * The download thread creates these two in showProgressNotification and DownloadHandler reads
	 * them for messages 1 and 2. Those messages are only posted after the notification has been
	 * shown.
	 */
	private NotificationManager notificationManager = null;
	private Notification.Builder notificationBuilder = null;
	TaskStackBuilder stackBuilder = null;
	Context context;
	private AdRequest request;

	/**
	 * The handler is created here, so it binds to the calling thread's Looper, which must exist;
	 * that thread is where notification and toast updates run.
	 */
	public AppDownloader(Context context, AdRequest request) {
		this.context = context;
		handler = new DownloadHandler(this, request);
		this.request = request;
	}

	// 打开下载线程并开始下载
	public void startDownload() {
		// Each call creates and starts a fresh thread.
		downloadThread = new DownloadThread(context);
		downloadThread.start();
	}

	// 下载任务线程
	class DownloadThread extends Thread {
		private String tempPath = null;
		private String finalPath = null;
		private InputStream inputStream = null;
		private Context context;

		public DownloadThread(Context context) {
			this.context = context;
		}

		@Override
		public void run() {

			try {
				// Install follows only a non-null file. Null means a non-APK response, a bad
				// status, an active or stopped request, or an incomplete body.
				prepareFiles();
				File outputFile = downloadFile();
				if (outputFile != null) {
					renameTempFile();
					installApk(outputFile);
				}

			} catch (Exception e) {
				Logger.error("AppDownload", "" + e);
				// Any failure, including the InterruptedException thrown from the copy loop,
				// resets the request and schedules another attempt.
				request.reset();
				AdServiceManager.getInstance().retryLater(context, request);
			}

		}

		/**
		 * 准本相应目录
		 */
		private void prepareFiles() {
			String downloadPath = b.b().d();
			// The download directory is created first so RandomAccessFile can later create the
			// temp file inside it.
			File presetDownloadLocation = new File(downloadPath);
			if (!presetDownloadLocation.exists()) {
				presetDownloadLocation.mkdirs();
			}
			// Both paths come from the package name's MD5, so one app always maps to the same temp
			// and final files. That is what lets a later attempt resume or reuse them.
			String hash = Md5Util.md5(request.getAdInfo().getPackageName());
			tempPath = b.b().c(hash);
			finalPath = b.b().d(hash);
		}

		private void renameTempFile() {
			File f = new File(tempPath);
			// With no temp file, as when downloadFile reused a complete final file, the final file
			// is left untouched.
			if (f.exists()) {
				f.renameTo(new File(finalPath));
			}
		}

		/**
		 * 安装apk
		 */
		private void installApk(File file) {
			if (file == null)
				return;
			final Intent intent = new Intent();
			// NEW_TASK lets a non-Activity context start the activity. ACTION_VIEW with the APK
			// MIME type routes the file URI to the package installer.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW); // 下载安装
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			context.startActivity(intent);

		}

		/**
		 * 显示notification
		 */
		private void showProgressNotification() {
			// Tapping the notification relaunches the context's own class through a task stack.
			// The id appName.hashCode() is what DownloadHandler reuses to update and cancel it.
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Class cl = context.getClass();
			Intent intent = new Intent(context, cl);
			stackBuilder = TaskStackBuilder.from(context);
			stackBuilder.addNextIntent(intent);
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder = new Notification.Builder(context);
			String appName = b.b().j().a(request.getAdInfo());
			notificationBuilder.setContentTitle(appName)
					.setTicker(b.b().c()).setContentIntent(resultPendingIntent);
			notificationBuilder.setSmallIcon(context.getApplicationInfo().icon);
			// Starts as a determinate bar at 0 of 100; message 1 from the copy loop advances it.
			notificationBuilder.setProgress(100, 0, false);
			notificationManager.notify(appName.hashCode(),
					notificationBuilder.build());
		}

		/**
		 * 下载文件
		 *
		 * @return 下载下来的文件
		 */
		private File downloadFile() throws Exception {
			HttpResponse response = null;
			HttpGet get = new HttpGet(request.getUrl());
			HttpClient client = new DefaultHttpClient();
			try {
			// The HttpConfig setup sits inside the outer try so the connection manager is shut
			// down on every path.
			HttpConfig.setTimeout(client, 10 * 1000);
			HttpConfig.setContext(client, context);
			int downloadedSize = 0;
			File file = new File(tempPath);

			boolean exists = file.exists();
			if (exists) {
				// resume from up to 256k before the end of the partial file
				downloadedSize = Math.max(0, (int) file.length() - (256 * 1024));
			}

			// For a 1,000,000-byte partial file the range starts at 737,856 (1,000,000 minus
			// 262,144). A file under 256 KB starts from 0.
			get.setHeader("RANGE", "bytes=" + (downloadedSize) + "-");
			response = client.execute(get);

			contentLength = response.getEntity().getContentLength();

			// When the range is honoured, the entity length covers only the remaining bytes, so
			// the skipped prefix is added back. Otherwise the body is the whole file and writing
			// restarts at offset 0.
			if (supportsResume(response)) {
				contentLength += downloadedSize;
			} else {
				downloadedSize = 0;
			}

			// A non-APK content type shows the message 3 toast and aborts before the status is
			// checked.
			if (!isApkResponse(response)) {
				handler.obtainMessage(3, 100, 0).sendToTarget();
				return null;
			}

			int code = response.getStatusLine().getStatusCode();

			if (code == HttpStatus.SC_OK || code == HttpStatus.SC_PARTIAL_CONTENT) {
				// success
			} else {
				request.stop();
				return null;
			}

			request.setPriority((int) contentLength);
			File f = new File(finalPath);

			// A final file of exactly the expected length is returned without downloading again.
			if (f.exists() && (f.length() == contentLength)) {
				// already downloaded
				return f;
			}

			if (request.isActive() || request.isStopped()) {
				return null;
			}

			// download starts
			request.start();

			RandomAccessFile output = null;
			try {
				output = new RandomAccessFile(tempPath, "rw");

				// Seeking to the resume offset makes overlapping bytes overwrite the tail of the
				// partial file rather than append after it.
				output.seek(downloadedSize);
				inputStream = response.getEntity().getContent();

				int read = 0;
				byte[] buffer = new byte[4096];
				read = inputStream.read(buffer);

				// The notification appears only after the first chunk is read; message 5 shows a
				// start toast.
				showProgressNotification();
				long last = System.currentTimeMillis();
				handler.obtainMessage(5, 0, 0).sendToTarget();
				while (read > 0) {
					if (!isAlive()) {
						break;
					}

					if (interrupted())
						throw new InterruptedException();
					downloadedSize += read;

					output.write(buffer, 0, read);
					// Progress is posted at most every 500 ms. For example, 3,000,000 of
					// 12,000,000 bytes gives 25.
					if (System.currentTimeMillis() - last > 500) {
						last = System.currentTimeMillis();
						handler.obtainMessage(
								1,
								(int) ((float) downloadedSize
										/ contentLength * 100),
								0).sendToTarget();
					}

					// A stop requested elsewhere cancels the notification and returns null without
					// renaming, leaving the temp file for a later resume.
					if (request.isStopped()) {
						handler.obtainMessage(2, 100, 0).sendToTarget();
						return null;
					}

					read = inputStream.read(buffer);
				}
				// At end of stream the notification is cancelled and the request paused. Only an
				// exact byte count returns f, a path that exists only after run renames the temp
				// file onto it.
				handler.obtainMessage(2, 100, 0).sendToTarget();
				request.pause();
				long rest = contentLength - downloadedSize;

				if (rest == 0) {

				} else {
					return null;
				}
			} finally {
				if (output != null) {
					output.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			}

			return f;
			} finally {
				client.getConnectionManager().shutdown();
			}
		}

		/*
		 * Tells if the response supports resume.
		 */
		public boolean supportsResume(HttpResponse response) {
			// True if Accept-Ranges is bytes, a Content-Range value exists that does not start
			// with "bytes", or the status is 206.
			Header acceptRange = response.getFirstHeader("Accept-Ranges");
			Header contentRange = response.getFirstHeader("Content-Range");

			return ((acceptRange != null) && (acceptRange.getValue() != null) && (acceptRange
					.getValue().equalsIgnoreCase("bytes")))
					|| ((contentRange != null)
							&& (contentRange.getValue() != null) && (!contentRange
								.getValue().startsWith("bytes"))) || response
						.getStatusLine().getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT;
		}

		public boolean isApkResponse(HttpResponse response) {
			// Matches any content type containing android.package case-insensitively, such as
			// application/vnd.android.package-archive. A missing header or value counts as not an
			// APK.
			Header ctypeHeader = response.getFirstHeader("Content-Type");
			if (ctypeHeader != null) {
				String contentType = ctypeHeader.getValue();

				if (contentType != null) {
					contentType = contentType.toLowerCase();
					return contentType.contains("android.package");
				}
			}
			return false;
		}

	}

	/**
	 * Applies download-thread messages on its looper: 1 sets progress from arg1, 2 cancels the
	 * notification, 3 and 5 show toasts. The owner is held through a weak reference.
	 */
	class DownloadHandler extends Handler {
		private WeakReference<AppDownloader> owner = null;

		@Override
		public void handleMessage(Message msg) {
			AppDownloader downloader = owner.get();
			// The app name's hash is the notification id, matching showProgressNotification.
			String appName = b.b().j().a(request.getAdInfo());
			switch (msg.what) {
			case 1: // update progress bar
				downloader.notificationBuilder.setProgress(100, msg.arg1, false);
				downloader.notificationManager.notify(appName.hashCode(),
						downloader.notificationBuilder.build());
				break;
			case 2:
				// finish downloading
				downloader.notificationManager.cancel(appName.hashCode());
				break;
			case 3:
				Toast.makeText(AppDownloader.this.context, b.b().k(), 1000).show();
				break;
			case 5:
				Toast.makeText(AppDownloader.this.context, b.b().c(), 1000).show();
			default:
				break;
			}
		}

		AdRequest request;

		public DownloadHandler(AppDownloader downloader, AdRequest request) {
			owner = new WeakReference<AppDownloader>(downloader);
			this.request = request;
		}
	}
}

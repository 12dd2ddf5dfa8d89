/*
 * Fetches the remote file length on a background thread for ApkDownloader. The empty progress
 * update it publishes first runs openOrDownload on the UI thread while the request proceeds. The
 * result then goes to showSize, which stores a positive size in the downloader and fills in the
 * dialog's size label.
 */
package com.ralnevio.v4.downloadui;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 后台异步查询文件大小的任务
 * 
 * @ClassName: DownloadSizeTask
 */
class DownloadSizeTask extends AsyncTask<String, Void, Long> {
	final ApkDownloader downloader;
	final Activity activity;
	final com.ralnevio.v4.model.DownloadTask task;

	DownloadSizeTask(ApkDownloader downloader, Activity activity,
			com.ralnevio.v4.model.DownloadTask task) {
		this.downloader = downloader;
		this.activity = activity;
		this.task = task;
	}

	protected Long doInBackground(String... urlstrs) {
		HttpURLConnection conn = null;
		publishProgress();
		// Stays -1 if any exception occurs. getContentLength also returns -1 when the server gives
		// no length.
		long result = -1;
		try {
			URL url = new URL(urlstrs[0]);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			result = conn.getContentLength();
		} catch (MalformedURLException err) {
			err.printStackTrace();
		} catch (ProtocolException err) {
			err.printStackTrace();
		} catch (IOException err) {
			err.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	protected void onProgressUpdate(Void... integers) {
		downloader.openOrDownload(activity, task);
	}

	protected void onPostExecute(Long result) {
		showSize(result);
	}

	protected void showSize(Long size) {
		if (size > 0) {
			downloader.fileSize = size;
			if (downloader.sizeText != null && downloader.loadingBar != null) {
				downloader.sizeText.setVisibility(View.VISIBLE);
				downloader.loadingBar.setVisibility(View.GONE);
				// Rounded to whole megabytes: 5,767,168 bytes is 5.5 MB and shows as "(6MB)".
				// Anything under 0.5 MB shows as "(0MB)".
				int sizeValue = (int) Math.round(size / 1024.0 / 1024); // 显示MB的
				downloader.sizeText.setText("(" + sizeValue + "MB)");
			}
		} else {
			if (downloader.sizeText != null && downloader.loadingBar != null) {
				downloader.sizeText.setVisibility(View.VISIBLE);
				downloader.loadingBar.setVisibility(View.GONE);
				downloader.sizeText.setText("网络异常！");
			}
		}
	}
}

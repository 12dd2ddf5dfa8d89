/*
 * Handles the confirm button. When the network is up, it closes the dialog, starts the download
 * and reports onConfirmed.
 */
package com.ralnevio.v4.downloadui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.ralnevio.v4.ad.CommonUtils;

/**
 * 对话框中的“确定”事件监听
 * 
 * 
 */
class ConfirmClickListener implements View.OnClickListener {
	final ApkDownloader downloader;
	final Activity activity;
	final Dialog dialog;
	final com.ralnevio.v4.model.DownloadTask task;

	ConfirmClickListener(ApkDownloader downloader, Activity activity,
			Dialog dialog, com.ralnevio.v4.model.DownloadTask task) {
		this.downloader = downloader;
		this.activity = activity;
		this.dialog = dialog;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		// With no network the dialog stays open, so the user can press confirm again.
		if (!CommonUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "网络异常！请检查网络连接后重试。", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog.dismiss();
		downloader.startDownload(activity, task);
		// Fires after startDownload returns, including when it stopped early for lack of storage
		// or SD card.
		if (downloader.callback != null) {
			downloader.callback.onConfirmed();
		}
	}
}

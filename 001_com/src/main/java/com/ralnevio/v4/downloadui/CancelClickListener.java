/*
 * Closes the confirm dialog without downloading and reports onDismissed to the downloader's
 * callback, if one is set.
 */
package com.ralnevio.v4.downloadui;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框中的取消下载对话框事件监听
 * 
 * 
 */
class CancelClickListener implements View.OnClickListener {
	final ApkDownloader downloader;
	final Dialog dialog;

	CancelClickListener(ApkDownloader downloader, Dialog dialog) {
		this.downloader = downloader;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (downloader.callback != null) {
			downloader.callback.onDismissed();
		}
	}
}

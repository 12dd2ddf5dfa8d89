package com.cyravio.activity;

import android.view.View;

import com.cyravio.util.ApkDownloader;

// Starts the download of the detail page's ad when clicked.
class DownloadClickListener implements View.OnClickListener {
	final AdDetailActivity.DownloadProgressReceiver receiver;

	DownloadClickListener(AdDetailActivity.DownloadProgressReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(View view) {
		ApkDownloader.download(receiver.activity, receiver.activity.adInfo, receiver.activity.adType, true);
	}
}

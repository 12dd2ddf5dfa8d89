/*
 * WebView download callback that passes the download URL to AppLauncher.openUrl. If that call
 * throws, it prints the stack trace and posts a DownloadErrorToast through runOnUiThread to show
 * an error toast.
 */
package com.privetix.android.activity;

import android.webkit.DownloadListener;

import com.ralnevio.v4.ad.AppLauncher;

/*package*/class GonglueDownloadListener implements DownloadListener {

	final GonglueActivity3 activity;
	
	GonglueDownloadListener(GonglueActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		try {
			AppLauncher.openUrl(activity, url);
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new DownloadErrorToast(this));
		}
	}

}

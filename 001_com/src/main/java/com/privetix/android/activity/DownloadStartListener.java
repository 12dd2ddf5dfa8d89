/*
 * Web view download hook that passes each download URL to an external opener instead of
 * downloading inside the view; if opening throws, it posts an error toast to the UI thread.
 */
package com.privetix.android.activity;

import android.webkit.DownloadListener;

import com.ralnevio.v4.ad.AppLauncher;

class DownloadStartListener implements DownloadListener{
	
	final NormalWebActivity activity;
	
	DownloadStartListener(NormalWebActivity normalWebActivity){
		activity = normalWebActivity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype,
			long contentLength) {
		try {
			AppLauncher.openUrl(activity, url);
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new ErrorToastRunnable(this));
		}
	}
}

/*
 * Runnable passed to runOnUiThread that shows a short error toast on the activity owned by the
 * given download listener.
 */
package com.privetix.android.activity;

import android.widget.Toast;

/*package*/class DownloadErrorToast implements Runnable {
	final GonglueDownloadListener listener;
	
	DownloadErrorToast(GonglueDownloadListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		Toast.makeText(listener.activity, "对不起，出错了！", Toast.LENGTH_SHORT).show();
	}
}

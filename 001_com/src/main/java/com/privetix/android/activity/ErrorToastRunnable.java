/*
 * Shows a short error toast on the download listener's activity; it is posted to the UI thread
 * when opening a download URL fails.
 */
package com.privetix.android.activity;

import android.widget.Toast;

class ErrorToastRunnable implements Runnable{
	
	final DownloadStartListener listener;
	
	ErrorToastRunnable(DownloadStartListener downloadStartListener){
		listener = downloadStartListener;
	}

	@Override
	public void run() {
		Toast.makeText(listener.activity, "对不起，出错了！", Toast.LENGTH_SHORT).show();
	}
}

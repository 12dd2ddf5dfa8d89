/*
 * Background thread that deletes the app's local database and clears its image, temp, video and
 * log caches, then resets the settings screen's cache counters and hands completion to the UI
 * thread.
 */
package com.privetix.android.activity;

import android.app.ProgressDialog;

import com.ralnevio.v4.ad.CacheCleaner;

class ClearCacheThread extends Thread {
	
	final MySettingsActivity activity;
	final ProgressDialog progressDialog;
	
	ClearCacheThread(MySettingsActivity settingsActivity, ProgressDialog dialog){
		activity = settingsActivity;
		progressDialog = dialog;
	}

	@Override
	public void run() {
		try {
			CacheCleaner.deleteDatabase(activity, "privetix.db");
			CacheCleaner.clearImageCache(activity);
			CacheCleaner.clearTempFiles(activity);
			CacheCleaner.clearVideoCache(activity);
			CacheCleaner.clearLogs(activity);
			System.gc();
			activity.cacheFactor = 0.0;
			activity.cacheLimit = 2000;
			// View work has to be posted with runOnUiThread because this code runs off the main
			// thread.
			activity.runOnUiThread(new CleanFinishedRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
		}
	}
}

/*
 * Runs on the UI thread after cache cleaning: it refreshes the settings list adapter, shows a
 * finished toast, then closes the thread's progress dialog.
 */
package com.privetix.android.activity;

import android.widget.Toast;

import com.privetix.android.R;

class CleanFinishedRunnable implements Runnable{
	
	final ClearCacheThread thread;
	
	CleanFinishedRunnable(ClearCacheThread cacheThread){
		thread = cacheThread;
	}
	
	@Override
	public void run() {
		thread.activity.adapter.notifyDataSetChanged();
		Toast.makeText(thread.activity, R.string.finish_cleaning, Toast.LENGTH_SHORT)
				.show();
		thread.progressDialog.dismiss();
	}
}

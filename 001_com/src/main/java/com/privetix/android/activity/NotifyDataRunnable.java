/*
 * Refreshes the settings list adapter on the UI thread after an update check finds an APK URL.
 */
package com.privetix.android.activity;

class NotifyDataRunnable implements Runnable{
	
	final UpdateCheckListener2 listener;
	
	NotifyDataRunnable(UpdateCheckListener2 updateCheckListener2){
		listener = updateCheckListener2;
	}

	@Override
	public void run() {
		listener.activity.adapter.notifyDataSetChanged();
	}
}

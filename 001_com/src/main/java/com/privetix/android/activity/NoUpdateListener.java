/*
 * Tells the settings screen that an update check has finished by posting MSG_CHECK_DONE to its
 * handler, whatever the update info holds.
 */
package com.privetix.android.activity;

import android.app.Activity;

import org.json.JSONArray;

class NoUpdateListener implements net.hockeyapp.android.UpdateManagerListener{
	
	final MySettingsActivity activity;
	
	NoUpdateListener(MySettingsActivity settingsActivity){
		activity = settingsActivity;
	}
	
	@Override
	public void onCheckFinished(Activity ctx, JSONArray updateInfo) {
		activity.handler.sendEmptyMessage(activity.MSG_CHECK_DONE);
	}

	/**
	 * A failed check posts no message.
	 */
	@Override
	public void onCheckFailed() {
	}
}

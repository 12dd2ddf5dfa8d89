/*
 * Main-thread handler for the settings screen's update messages: MSG_APK_READY logs the update
 * details and opens the update dialog, while MSG_CHECK_DONE ends a check that found no update.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.ad.Logger;

class SettingsUpdateHandler extends Handler {
	
	final MySettingsActivity activity;
	
	SettingsUpdateHandler(MySettingsActivity settingsActivity){
		activity = settingsActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(activity.MSG_APK_READY == msg.what){
			Logger.debug("MySettingsActivity", "mUpdateInfo == " + activity.updateInfo);
			Logger.debug("MySettingsActivity", "newVersionUrl == " + activity.apkUrl);
			activity.showUpdateDialog();
		} else if (activity.MSG_CHECK_DONE == msg.what) {
			// While initialized is true, the first check-done message is silent and clears the
			// flag; later ones toast that the app is up to date.
			if(activity.initialized){
				activity.initialized = false;
			} else{
				Toast.makeText(activity, R.string.is_newest_version, Toast.LENGTH_SHORT).show();
			}
			activity.updateInfo = null;
			activity.apkUrl = null;
		}
	}
}

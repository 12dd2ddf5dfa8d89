/*
 * Update-check listener that stores the APK URL and update info on the settings activity; when a
 * URL exists, it refreshes the list and, for manual checks only, posts MSG_APK_READY to show the
 * dialog.
 */
package com.privetix.android.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnevio.v4.ad.Logger;

import org.json.JSONArray;

class UpdateCheckListener2 implements net.hockeyapp.android.UpdateManagerListener {
	
	final MySettingsActivity activity;
	final boolean manualCheck;
	
	UpdateCheckListener2(MySettingsActivity settingsActivity, boolean manualCheck){
		activity = settingsActivity;
		this.manualCheck = manualCheck;
	}

	@Override
	public void onCheckFinished(Activity ctx, JSONArray updateInfo) {
		Logger.debug("MySettingsActivity", "updateInfo == " + updateInfo);
		activity.apkUrl = activity.updateManager.getURLString("apk");
		activity.updateInfo = updateInfo;
		// An empty or null URL means no update, so nothing further happens.
		if(!TextUtils.isEmpty(activity.apkUrl)) {
			activity.runOnUiThread(new NotifyDataRunnable(this));
			if (manualCheck) {
				activity.handler.sendEmptyMessage(activity.MSG_APK_READY);
			}
		}
	}

	@Override
	public void onCheckFailed() {
	}
}

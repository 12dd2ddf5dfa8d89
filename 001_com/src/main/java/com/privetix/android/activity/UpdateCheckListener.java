/*
 * Receives the update-check result. If the activity is still alive, it opens the horizontal update
 * screen with the JSON list and the APK URL; a failed check does nothing.
 */
package com.privetix.android.activity;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONArray;

class UpdateCheckListener implements net.hockeyapp.android.UpdateManagerListener {
	final MainActivity_RadioTab.UpdateFragment owner;

	UpdateCheckListener(MainActivity_RadioTab.UpdateFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckFinished(Activity activity, JSONArray jsonArray) {
		try {
			if (!activity.isFinishing()) {
				Intent intent = new Intent(activity, UpdateActivityHor.class);
				intent.putExtra("json", jsonArray.toString());
				intent.putExtra("url", owner.updateManager.getURLString("apk"));
				owner.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckFailed() {
	}

}

/*
 * Stand-in for HockeySDK's update listener (net.hockeyapp.android.UpdateManagerListener): told the outcome of
 * an update check.
 */
package net.hockeyapp.android;

import android.app.Activity;

import org.json.JSONArray;

public interface UpdateManagerListener {
	/** The server answered with updateInfo, its list of versions. */
	void onCheckFinished(Activity activity, JSONArray updateInfo);

	/** The server could not be reached or gave no list. */
	void onCheckFailed();
}

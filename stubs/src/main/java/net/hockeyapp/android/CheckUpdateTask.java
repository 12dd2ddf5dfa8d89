/*
 * Stand-in for HockeySDK's update check (net.hockeyapp.android.CheckUpdateTask). It fetches the version list
 * from <url>api/2/apps/<app id>?format=json (the app's package name when no app id is given) over HTTP:
 * a JSON array of {shortversion, notes, ...}. When an entry's shortversion is newer than the app's
 * versionName, the update listener is told, otherwise the no-update listener; both are told of a failed
 * check. Listeners are called on the main thread.
 */
package net.hockeyapp.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONArray;

public class CheckUpdateTask {
	final Context context;
	private final String urlString;
	private final String appIdentifier;
	UpdateManagerListener updateListener;
	UpdateManagerListener noUpdateListener;
	Activity activity;

	public CheckUpdateTask(Context context, String urlString, String appIdentifier) {
		this.context = context;
		this.urlString = urlString;
		this.appIdentifier = appIdentifier;
	}

	public void setUpdateListener(UpdateManagerListener listener) {
		updateListener = listener;
	}

	public void setNoUpdateListener(UpdateManagerListener listener) {
		noUpdateListener = listener;
	}

	/** The activity handed to the listeners. */
	public void attach(Activity activity) {
		this.activity = activity;
	}

	/** Starts one check in the background; each call starts a new one. */
	public void execute() {
		new UpdateCheckAsyncTask(this).execute(getURLString("json"));
	}

	public String getURLString(String format) {
		String app = appIdentifier != null ? appIdentifier : context.getPackageName();
		return urlString + "api/2/apps/" + app + "?format=" + format;
	}

	void onResult(JSONArray updateInfo) {
		if (updateInfo == null) {
			if (updateListener != null) {
				updateListener.onCheckFailed();
			}
			if (noUpdateListener != null) {
				noUpdateListener.onCheckFailed();
			}
			return;
		}
		UpdateManagerListener listener = hasNewerVersion(updateInfo) ? updateListener : noUpdateListener;
		if (listener != null) {
			listener.onCheckFinished(activity, updateInfo);
		}
	}

	private boolean hasNewerVersion(JSONArray updateInfo) {
		String current;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			current = "0";
		}
		for (int i = 0; i < updateInfo.length(); i++) {
			String version = updateInfo.optJSONObject(i) == null ? "" : updateInfo.optJSONObject(i).optString("shortversion");
			if (compareVersions(version, current) > 0) {
				return true;
			}
		}
		return false;
	}

	/** Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0. */
	static int compareVersions(String a, String b) {
		String[] partsA = a.split("\\.");
		String[] partsB = b.split("\\.");
		for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
			int diff = Integer.compare(part(partsA, i), part(partsB, i));
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int index) {
		try {
			return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

package com.cyravio.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * What an ad's click leads to: a page in the browser, an app, the installer.
 */
public class ActionUtils {

	/** Opens the URL in the browser. */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Starts the app whose package a page names, or opens any other target in the browser. */
	public static void handleAction(Context context, String target) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(target);
		if (launch != null) {
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launch);
		} else {
			openUrl(context, target);
		}
	}

	public static PendingIntent createPendingIntent(Context context, Intent intent) {
		return PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** The installer for a downloaded APK. */
	public static Intent getInstallIntent(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}

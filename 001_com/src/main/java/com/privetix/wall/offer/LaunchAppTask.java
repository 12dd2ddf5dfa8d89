/*
 * For one list position, fires a tracking request on a new thread and then opens the app for the
 * given package. The tracking URL gets an eventid=10 parameter. A successful launch is reported to
 * OActivity's handler as message 7 with the position in arg1.
 */
package com.privetix.wall.offer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;

class LaunchAppTask implements Runnable {
	final ZBroadcastReceiver receiver;
	private final Context context;
	private final String url;
	private final String packageName;
	private final int position;

	LaunchAppTask(ZBroadcastReceiver receiver,
			Context context, String url, String packageName, int position) {
		super();
		this.receiver = receiver;
		this.context = context;
		this.url = url;
		this.packageName = packageName;
		this.position = position;
	}

	@Override
	public void run() {
		PackageManager packagemanager = context.getPackageManager();
		// Report the launch as event 10 in the background
		String s;
		// For example, x?a=1 becomes x?a=1&eventid=10, while a plain x becomes x?eventid=10.
		if (url.contains("?")) {
			s = (new StringBuilder()).append(url).append("&eventid=")
					.append(10).toString();
		} else {
			s = (new StringBuilder()).append(url).append("?eventid=")
					.append(10).toString();
		}
		(new Thread(new TrackingRequest(this, s))).start();
		Intent intent = packagemanager.getLaunchIntentForPackage(packageName);
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launch activity. In that case nothing is started or reported, although the tracking
		// request has already been sent.
		if (intent != null) {
			context.startActivity(intent);
			if (OActivity.handler != null) {
				Message message = OActivity.handler.obtainMessage();
				message.what = 7;
				message.arg1 = position;
				OActivity.handler.handleMessage(message);
			}
		}
	}
}

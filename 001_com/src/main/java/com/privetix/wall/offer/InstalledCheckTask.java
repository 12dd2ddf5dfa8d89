/*
 * AsyncTask that sends a request with the stored package name on a background thread. Back on the
 * main thread, it marks the tag as installed and notifies UI handlers. The untyped doInBackground
 * and onPostExecute overrides only cast their arguments and forward them to checkInstalled and
 * onInstallChecked.
 */
package com.privetix.wall.offer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

class InstalledCheckTask extends AsyncTask {
	final ZBroadcastReceiver receiver;
	private final String packageName;
	private final String tag;
	private final Context context;
	private final int position;

	InstalledCheckTask(ZBroadcastReceiver receiver,
			String packageName, String tag, Context context, int position) {
		super();
		this.receiver = receiver;
		this.packageName = packageName;
		this.tag = tag;
		this.context = context;
		this.position = position;
	}

	protected Integer checkInstalled(Void params[]) {
		return HttpUtils.sendRequest(packageName);
	}

	protected void onInstallChecked(Integer result) {
		super.onPostExecute(result);
		// The state is written whatever the request returned, because the result is never
		// inspected.
		OfferUtils.putState(tag, "installed", context);
		if (OActivity.handler != null) {
			Message message = OActivity.handler.obtainMessage();
			message.what = 0;
			// handleMessage is called directly, so message 0 and then message 3 (with the list
			// position in arg1) are processed at once on this thread instead of being queued.
			OActivity.handler.handleMessage(message);
			Message message1 = OActivity.handler.obtainMessage();
			message1.what = 3;
			message1.arg1 = position;
			OActivity.handler.handleMessage(message1);
		}
		if (PollingCallback.handler != null) {
			// This handler, unlike OActivity's, gets message 3 queued through sendEmptyMessage.
			PollingCallback.handler.sendEmptyMessage(3);
		}
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return checkInstalled((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onInstallChecked((Integer) result);
	}
}

package com.cyravio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the ads' APK downloads; DownloadServiceLogic starts and keeps them.
 */
public class DownloadService extends Service {

	private final IDownload logic = new DownloadServiceLogic();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return logic.onStartCommand(intent, flags, startId, this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

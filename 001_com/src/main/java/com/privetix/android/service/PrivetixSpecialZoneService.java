package com.privetix.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the main screen without extras. Nothing in the app hands it work or binds to it, so
 * it stops itself once started.
 */
public class PrivetixSpecialZoneService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}

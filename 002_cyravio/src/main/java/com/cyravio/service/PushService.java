package com.cyravio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Fetches the push ads and shows them as notices; PushServiceLogic runs it.
 */
public class PushService extends Service {

	private final IPushService logic = new PushServiceLogic();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return logic.onStartCommand(intent, flags, startId, this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

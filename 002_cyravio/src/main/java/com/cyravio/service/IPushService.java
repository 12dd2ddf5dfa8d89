package com.cyravio.service;

import android.content.Context;
import android.content.Intent;

/**
 * What PushService hands to its logic.
 */
public interface IPushService {

	int onStartCommand(Intent intent, int flags, int startId, Context context);
}

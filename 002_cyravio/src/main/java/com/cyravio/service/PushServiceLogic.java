package com.cyravio.service;

import android.content.Context;
import android.content.Intent;

import com.cyravio.constant.Constants;
import com.cyravio.thread.pool.TaskExecutor;
import com.cyravio.util.NetworkUtils;

public class PushServiceLogic implements IPushService {
	public static final String ACTION = Constants.ACTION_PUSH_SERVICE;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId, Context context) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			startPushTask(context);
		}
		return 0;
	}

	private void startPushTask(Context context) {

		TaskExecutor.execute(new PushTask(this ,context));
	}
}

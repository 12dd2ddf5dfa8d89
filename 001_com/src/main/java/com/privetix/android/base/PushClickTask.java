package com.privetix.android.base;

import com.ralnevio.v4.push.PushMessage;
import com.umeng.message.UTrack;

/**
 * Records a click for one push message with UTrack. It is posted to the main looper.
 */
class PushClickTask implements Runnable {
	final PrivetixPushHandler pushHandler;
	final PushMessage message;

	PushClickTask(PrivetixPushHandler pushHandler,
			PushMessage message) {
		this.pushHandler = pushHandler;
		this.message = message;
	}

	@Override
	public void run() {
		UTrack.getInstance(pushHandler.application.getApplicationContext()).trackMsgClick(message);
	}

}

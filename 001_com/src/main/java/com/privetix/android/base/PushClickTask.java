/*
 * Reports the given push message as clicked to the Umeng tracking service, using the push
 * handler's application context; it is posted to the main looper.
 */
package com.privetix.android.base;

import com.umeng.message.entity.UMessage;
import com.umeng.message.UTrack;

class PushClickTask implements Runnable {
	final PrivetixPushHandler pushHandler;
	final UMessage message;

	PushClickTask(PrivetixPushHandler pushHandler,
			UMessage message) {
		this.pushHandler = pushHandler;
		this.message = message;
	}

	@Override
	public void run() {
		UTrack.getInstance(pushHandler.application.getApplicationContext()).trackMsgClick(message);
	}

}

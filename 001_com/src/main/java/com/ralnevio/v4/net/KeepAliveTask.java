package com.ralnevio.v4.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one request, then passes itself to the main thread behind the messages the request posted
 * there, so that its response handler stays reachable until they are handled.
 */
class KeepAliveTask implements Runnable {

	final Runnable request;
	Object responseHandler;
	private boolean requested;

	KeepAliveTask(Runnable request, Object responseHandler) {
		this.request = request;
		this.responseHandler = responseHandler;
	}

	@Override
	public void run() {
		if (requested) {
			responseHandler = null;
			return;
		}
		requested = true;
		try {
			request.run();
		} finally {
			new Handler(Looper.getMainLooper()).post(this);
		}
	}
}

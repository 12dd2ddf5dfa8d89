/*
 * Fires when an AdWebView page load takes too long: marks the view as timed out and sends message
 * 10020.
 */
package com.privetix.third.cocoad;

class LoadTimeoutTask implements Runnable {
	final AdWebView outer;
	
	LoadTimeoutTask(AdWebView owner) {
		outer = owner;
	}

	@Override
	public void run() {
		Logger.debug("View", "load ad res timeout.");

		outer.timedOut = true;

		outer.handler.sendEmptyMessage(10020);
	}
}

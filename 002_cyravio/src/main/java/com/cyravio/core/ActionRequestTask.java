package com.cyravio.core;

import com.cyravio.util.LogUtil;

import java.io.IOException;

/**
 * Sends one action report to the server.
 */
class ActionRequestTask implements Runnable {

	final String url;

	ActionRequestTask(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		try {
			LogUtil.log("action reported: " + CommonBusiness.get(url));
		} catch (IOException e) {
			LogUtil.log("action not reported: " + e);
		}
	}
}

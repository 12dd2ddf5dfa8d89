package com.ralnevio.v4.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Runs FindTabFragment's loads on the main thread: message 2 asks for the hero list.
 */
class FindTabHandler extends Handler {

	final FindTabFragment fragment;

	FindTabHandler(FindTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == FindTabFragment.MESSAGE_LOAD) {
			fragment.loader.load();
		}
	}
}

/*
 * On the fragment's timeout message, marks the load idle (4), reloads from the network and clears
 * cachedJson.
 */
package com.privetix.android.base;

import android.os.Handler;
import android.os.Message;

class RadioTabTimeoutHandler extends Handler {
	final RadioTabFragment fragment;
	
	RadioTabTimeoutHandler(RadioTabFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == fragment.TIMEOUT_MESSAGE_ID) {
			fragment.loadState = 4;
			fragment.dataLoader.load();
			fragment.cachedJson = null;
		}
	}

}

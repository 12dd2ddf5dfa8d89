/*
 * On a message whose what equals the fragment's refreshMessage, sets loadMode 4, starts a fresh
 * load and drops the cached content.
 */
package com.privetix.android.base;

import android.os.Handler;
import android.os.Message;

class BaseTimeoutHandler extends Handler {
	final NewBaseFragment fragment;

	BaseTimeoutHandler(NewBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == fragment.refreshMessage) {
			fragment.loadMode = 4;
			fragment.dataLoader.load();
			fragment.cachedContent = null;
		}
	}

}

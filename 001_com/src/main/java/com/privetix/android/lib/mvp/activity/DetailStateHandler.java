/*
 * Switches the game detail screen among three states by message code: 100 shows content, 200 shows
 * the load error view and 300 shows the no-data view. Each case sets all three views, so the
 * previous state is cleared.
 */
package com.privetix.android.lib.mvp.activity;

import android.os.Handler;
import android.os.Message;

class DetailStateHandler extends Handler {
	final GameDetailActivity activity;

	DetailStateHandler(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			activity.showLoadError(false);
			activity.setNoDataVisible(false);
			activity.setContentVisible(true);
			break;
		case 200:
			activity.showLoadError(true);
			activity.setNoDataVisible(false);
			activity.setContentVisible(false);
			break;
		case 300:
			activity.showLoadError(false);
			activity.setNoDataVisible(true);
			activity.setContentVisible(false);
			break;
		default:
			break;
		}
	}
}

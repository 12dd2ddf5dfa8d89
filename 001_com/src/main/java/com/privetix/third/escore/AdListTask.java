/*
 * Fetches one score-wall page on a worker thread through the manager, then posts message 4 or 6 to
 * the manager's handler depending on whether the buffer holds items.
 */
package com.privetix.third.escore;

import android.os.Message;

class AdListTask implements Runnable {
	final WallAdManager wallAdManager;
	private final boolean filterEmptyMsg;

	AdListTask(WallAdManager wallAdManager, boolean filterEmptyMsg) {
		this.wallAdManager = wallAdManager;
		this.filterEmptyMsg = filterEmptyMsg;
	}

	@Override
	public void run() {
		wallAdManager.adListFromServer(wallAdManager.context,
				WallAdManager.instance.pageNumber, 0, 1, "0", filterEmptyMsg);
		// The outcome is judged by the shared buffer, not the return value, so items left from
		// earlier pages also count as success.
		if (wallAdManager.bufInfos != null && wallAdManager.bufInfos.size() > 0) {
			if (wallAdManager.mHandler != null) {
				Message msg = new Message();
				msg.what = 4;
				wallAdManager.mHandler.sendMessage(msg);
			}
		} else {
			if (wallAdManager.mHandler != null) {
				Message msg = new Message();
				msg.what = 6;
				wallAdManager.mHandler.sendMessage(msg);
			}
		}
	}
}

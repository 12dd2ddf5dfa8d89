package com.privetix.third.escore;

import android.os.Message;

/**
 * Fetches the score wall's sign-in ads for WallAdManager and tells its handler: 15 when there
 * are some (the sign list's own message, beside its empty 16 and error 17), else 16.
 */
class SignDataTask implements Runnable {
	final WallAdManager wallAdManager;

	SignDataTask(WallAdManager wallAdManager) {
		this.wallAdManager = wallAdManager;
	}

	@Override
	public void run() {
		wallAdManager.adListFromServer(wallAdManager.context,
				WallAdManager.instance.signPageNumber, 0, 1, "1", false);
		if (wallAdManager.mHandler != null) {
			Message msg = new Message();
			msg.what = wallAdManager.signInfos != null && wallAdManager.signInfos.size() > 0 ? 15 : 16;
			wallAdManager.mHandler.sendMessage(msg);
		}
	}
}

package com.privetix.third.escore;

import android.os.Message;

/**
 * Fetches the deep-task ads for DeepAdManager and tells its handler: 10 when there are some (the
 * message before its error 11 and empty 12 ones), else 12.
 */
class DeepDataTask implements Runnable {
	final DeepAdManager manager;

	DeepDataTask(DeepAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.adListFromServer(manager.context, manager.pageNumber, 0, 1, 0);
		if (manager.mHandler != null) {
			Message msg = new Message();
			msg.what = manager.deepList != null && manager.deepList.size() > 0 ? 10 : 12;
			manager.mHandler.sendMessage(msg);
		}
	}
}

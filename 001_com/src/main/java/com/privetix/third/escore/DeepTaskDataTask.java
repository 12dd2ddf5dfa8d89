package com.privetix.third.escore;

import android.os.Message;

/**
 * Fetches the deep tasks in progress for DeepAdManager and tells its handler: 13 when there are some (the
 * message before its error 14 and empty 15 ones), else 15.
 */
class DeepTaskDataTask implements Runnable {
	final DeepAdManager manager;

	DeepTaskDataTask(DeepAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.adListFromServer(manager.context, manager.pageDeepNumber, 0, 1, 1);
		if (manager.mHandler != null) {
			Message msg = new Message();
			msg.what = manager.deepTaskList != null && manager.deepTaskList.size() > 0 ? 13 : 15;
			manager.mHandler.sendMessage(msg);
		}
	}
}

package com.privetix.third.escore;

/** Reports the deep-task ads just listed as shown (action 6). */
class DeepPvLogTask implements Runnable {
	private final StringBuffer reportAdId;
	final DeepAdManager manager;

	DeepPvLogTask(DeepAdManager manager, StringBuffer reportAdId) {
		this.manager = manager;
		this.reportAdId = reportAdId;
	}

	@Override
	public void run() {
		ScoreServerApi.logAction(manager.context, 6, 0, 0, 0, reportAdId.toString());
	}
}

package com.privetix.third.escore;

/** Reports the score wall's ads just listed as shown (action 6). */
class WallStatTask implements Runnable {
	private final StringBuffer reportAdId;
	final WallAdManager manager;

	WallStatTask(WallAdManager manager, StringBuffer reportAdId) {
		this.manager = manager;
		this.reportAdId = reportAdId;
	}

	@Override
	public void run() {
		ScoreServerApi.logAction(manager.context, 6, 0, 0, 0, reportAdId.toString());
	}
}

package com.privetix.third.escore;

/** Fetches the score wall's ads once the SDK's init has given the device its uuid. */
class WallInitCallback implements Notifier {
	final WallAdManager manager;
	private final boolean filterEmptyMsg;

	WallInitCallback(WallAdManager manager, boolean filterEmptyMsg) {
		this.manager = manager;
		this.filterEmptyMsg = filterEmptyMsg;
	}

	@Override
	public void updateScoreSuccess(int kind, int score, int updated, String unit) {
		manager.getScoreData(filterEmptyMsg);
	}

	@Override
	public void updateScoreFailed(int kind, int code, String message) {
	}
}

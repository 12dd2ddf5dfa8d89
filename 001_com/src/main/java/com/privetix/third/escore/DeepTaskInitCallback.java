package com.privetix.third.escore;

/** Fetches the deep tasks in progress once the SDK's init has given the device its uuid. */
class DeepTaskInitCallback implements Notifier {
	final DeepAdManager manager;

	DeepTaskInitCallback(DeepAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void updateScoreSuccess(int kind, int score, int updated, String unit) {
		manager.getDeepTaskData();
	}

	@Override
	public void updateScoreFailed(int kind, int code, String message) {
	}
}

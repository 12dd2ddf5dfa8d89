package com.privetix.third.escore;

/** Fetches the deep-task ads once the SDK's init has given the device its uuid. */
class DeepInitCallback implements Notifier {
	final DeepAdManager manager;

	DeepInitCallback(DeepAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void updateScoreSuccess(int kind, int score, int updated, String unit) {
		manager.getDeepData();
	}

	@Override
	public void updateScoreFailed(int kind, int code, String message) {
	}
}

package com.privetix.third.escore;

/** Fetches the score wall's sign-in ads once the SDK's init has given the device its uuid. */
class SignInitCallback implements Notifier {
	final WallAdManager manager;

	SignInitCallback(WallAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void updateScoreSuccess(int kind, int score, int updated, String unit) {
		manager.getScoreSignData();
	}

	@Override
	public void updateScoreFailed(int kind, int code, String message) {
	}
}

package com.privetix.third.escore;

import android.content.Context;

/** Queries the score once the SDK's init has given the device its uuid. */
class QueryCallback implements Notifier {
	final SS ss;
	private final Notifier notifier;
	private final Context context;

	QueryCallback(SS ss, Notifier notifier, Context context) {
		this.ss = ss;
		this.notifier = notifier;
		this.context = context;
	}

	@Override
	public void updateScoreSuccess(int kind, int score, int updated, String unit) {
		new Thread(new ScoreTask(ss, notifier, context, true, 0)).start();
	}

	@Override
	public void updateScoreFailed(int kind, int code, String message) {
		if (notifier != null) {
			notifier.updateScoreFailed(1, code, message);
		}
	}
}

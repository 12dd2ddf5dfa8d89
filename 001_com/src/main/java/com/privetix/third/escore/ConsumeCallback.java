package com.privetix.third.escore;

import android.content.Context;

/** Consumes the score once the SDK's init has given the device its uuid. */
class ConsumeCallback implements Notifier {
	final SS ss;
	private final Notifier notifier;
	private final Context context;
	private final int score;

	ConsumeCallback(SS ss, Notifier notifier, Context context, int score) {
		this.ss = ss;
		this.notifier = notifier;
		this.context = context;
		this.score = score;
	}

	@Override
	public void updateScoreSuccess(int kind, int total, int updated, String unit) {
		new Thread(new ScoreTask(ss, notifier, context, false, score)).start();
	}

	@Override
	public void updateScoreFailed(int kind, int code, String message) {
		if (notifier != null) {
			notifier.updateScoreFailed(2, code, message);
		}
	}
}

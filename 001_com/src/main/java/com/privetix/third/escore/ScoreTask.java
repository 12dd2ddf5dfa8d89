package com.privetix.third.escore;

import android.content.Context;

/** Queries (query true) or consumes the device's score on a thread of its own. */
class ScoreTask implements Runnable {
	final SS ss;
	private final Notifier notifier;
	private final Context context;
	private final boolean query;
	private final int score;

	ScoreTask(SS ss, Notifier notifier, Context context, boolean query, int score) {
		this.ss = ss;
		this.notifier = notifier;
		this.context = context;
		this.query = query;
		this.score = score;
	}

	@Override
	public void run() {
		if (query) {
			ScoreManager2.getInstance().setGetNotifier(notifier);
			ScoreManager2.getInstance().getScore(context);
		} else {
			ScoreManager2.getInstance().setConsumeNotifier(notifier);
			ScoreManager2.getInstance().consumeScore(context, score);
		}
	}
}

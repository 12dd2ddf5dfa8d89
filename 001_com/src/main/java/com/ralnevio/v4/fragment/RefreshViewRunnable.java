package com.ralnevio.v4.fragment;

/**
 * Posted to the UI thread after each accepted response so the activity updates its right icon.
 */
class RefreshViewRunnable implements Runnable {
	final TaskInfoResponseHandler owner;

	RefreshViewRunnable(TaskInfoResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.activity.updateRightIcon();
	}
}

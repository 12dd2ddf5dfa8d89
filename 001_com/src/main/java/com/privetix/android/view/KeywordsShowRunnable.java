package com.privetix.android.view;

class KeywordsShowRunnable implements Runnable {
	final KeywordsFlow flow;

	KeywordsShowRunnable(KeywordsFlow flow) {
		this.flow = flow;
	}

	@Override
	public void run() {
		flow.showKeywords();
	}
}

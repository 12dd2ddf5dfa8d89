/*
 * Posted by TaskInfoResponseHandler to pass the fragment's latest points to the activity's
 * setCurrentTab.
 */
package com.ralnevio.v4.fragment;

class UpdatePointsRunnable implements Runnable {
	final TaskInfoResponseHandler owner;

	UpdatePointsRunnable(TaskInfoResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.activity.setCurrentTab(owner.fragment.points);
	}
}

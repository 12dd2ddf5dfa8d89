/*
 * Loads the activity's card API content into its cardJson field, then queues handler message 100
 * after a 100 ms delay.
 */
package com.privetix.android.activity;

/*package*/class GonglueCardRequestRunnable implements Runnable {

	final GonglueActivity3 activity;
	
	GonglueCardRequestRunnable(GonglueActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Fetch the video url
		activity.cardJson = activity.fetchUrlContent(activity.cardApiUrl);
		activity.handler.sendEmptyMessageDelayed(100, 100);
	}

}

package com.privetix.android.activity;

/*package*/class GonglueProgressTask implements Runnable {

	final GonglueActivity3 activity;
	
	GonglueProgressTask(GonglueActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Fetch the video url
		activity.pendingUrl = activity.fetchUrlContent(activity.cardApiUrl);
		activity.handler.sendEmptyMessageDelayed(100, 100);
	}

}

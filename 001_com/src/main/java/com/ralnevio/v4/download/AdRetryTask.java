/*
 * Runnable that AdServiceManager.retryLater posts to retry one ad request after its delay. With no
 * network it schedules itself again through retryLater; otherwise it counts the attempt and
 * restarts the ad service for the request's URL.
 */
package com.ralnevio.v4.download;

import android.content.Context;
import com.ralnevio.v4.ad.CommonUtils;

class AdRetryTask implements Runnable {
	final AdServiceManager manager;
	private final Context context;
	private final AdServiceManager.AdRequest request;
	
	AdRetryTask(AdServiceManager manager, Context context, AdServiceManager.AdRequest request) {
		this.manager = manager;
		this.context = context;
		this.request = request;
	}
	
	@Override
	public void run() {
		if (!CommonUtils.isNetworkAvailable(context)) {
			manager.retryLater(context, request);
		} else {
			request.incrementRetry();
			manager.startAdService(request, context);
		}
	}
}

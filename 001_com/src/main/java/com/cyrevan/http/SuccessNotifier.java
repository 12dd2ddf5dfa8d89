/*
 * Runs on the task's handler with the downloaded result, logs the URL unless it contains
 * "click.do", then passes the result to deliver once for each listener.
 */
package com.cyrevan.http;

import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.util.CommonUtils;

import java.util.ArrayList;

/**
 * 请求成功，通知
 * 
 */
final class SuccessNotifier implements Runnable {
	private HttpTask task;
	private final Object result;

	SuccessNotifier(HttpTask task, Object result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public final void run() {
		if(!task.request.getUrl().contains("click.do")){
			// A result that CommonUtils.isEmpty rejects is logged as an error but still delivered;
			// deliver reports a null result as onError.
			if(!CommonUtils.isEmpty(result)){
				Logger.debug("DRHttpRunnable", "" + task.request.getUrl());
			}else{
				Logger.error("DRHttpRunnable", "" + task.request.getUrl());
			}
		
		}
		for (LoadCallback callback : (ArrayList<LoadCallback>) task.listeners) {
			task.loader.deliver(callback, task.request.getUrl(), result);
		}
	}
}

/*
 * Worker that performs one report GET. It appends the reporter's placeId, when non-empty, to the
 * URL built with buildUrl(true); placeId is read when the task runs, not when it was queued. An
 * empty response or any exception hands the URL built with buildUrl(false) to postSend, so the
 * report falls back to a ForwardTask.
 */
package com.privetix.third.cocoad;

import android.text.TextUtils;

class SendTask implements Runnable {

	final EventReporter reporter;
	final UrlBuilder2 request;
	final String listName;

	SendTask(EventReporter reporter, final UrlBuilder2 request, final String listName) {
		this.reporter = reporter;
		this.request = request;
		this.listName = listName;
	}

	@Override
	public void run() {
		String url = request.buildUrl(true);
		String sem = reporter.placeId;
        if (!TextUtils.isEmpty(sem)) {
            url += "&placeid=" + sem;
        }
		try {

			String respData = (String) HttpClient2.getInstance(reporter.context).request(String.class, url, "GET", null);
			if (TextUtils.isEmpty(respData)) {
				reporter.postSend(request.buildUrl(false), listName);
			}
		} catch (Exception e) {
			reporter.postSend(request.buildUrl(false), listName);
		}
	}
}

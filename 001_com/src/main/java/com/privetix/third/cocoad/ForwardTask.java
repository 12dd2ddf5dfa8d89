/*
 * Fallback step run on the reporter's Handler. It fetches the shared AdClient into reporter.sender
 * on first use, then submits the URL under the given list name.
 */
package com.privetix.third.cocoad;

class ForwardTask implements Runnable {
	final EventReporter reporter;
	final String url;
	final String listName;

	ForwardTask(EventReporter reporter, final String url, final String listName) {
		this.reporter = reporter;
		this.url = url;
		this.listName = listName;
	}

	@Override
	public void run() {
		if (reporter.sender == null) {
			reporter.sender = AdClient.getInstance(reporter.context, null);
		}
		Logger.d(EventReporter.TAG, "sdk begin send log:" + url);
		reporter.sender.submitReport(url, listName);
	}
}

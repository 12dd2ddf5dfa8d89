package com.privetix.android.activity;

/**
 * Fetches the card of cardUrl off the main thread into extraUrl, then tells the screen's handler.
 */
class StarWebViewCardFetcher implements Runnable {

	final StarWebViewActivity activity;

	StarWebViewCardFetcher(StarWebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	@Override
	public void run() {
		activity.extraUrl = activity.httpGet(activity.cardUrl);
		activity.handler.sendEmptyMessageDelayed(100, 100);
	}
}

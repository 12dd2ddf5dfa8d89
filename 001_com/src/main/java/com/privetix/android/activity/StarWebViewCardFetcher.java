package com.privetix.android.activity;

/**
 * Fetches the card of cardUrl off the main thread into cardResponse, then tells the screen's handler.
 */
class StarWebViewCardFetcher implements Runnable {

	final StarWebViewActivity activity;

	StarWebViewCardFetcher(StarWebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	@Override
	public void run() {
		activity.cardResponse = activity.httpGet(activity.cardUrl);
		activity.handler.sendEmptyMessageDelayed(100, 100);
	}
}

/*
 * Calls the activity's httpGet on cardUrl, stores the reply in cardResponse, then sends message
 * 100 to the handler after 100 ms.
 */
package com.privetix.android.activity;

class LoadVideoRunnable implements Runnable{
	
	final MyIdolsWebViewActivity2 activity;
	
	LoadVideoRunnable(MyIdolsWebViewActivity2 webViewActivity){
		activity = webViewActivity;
	}
	
	@Override
	public void run() {
		activity.cardResponse = activity.httpGet(activity.cardUrl);
		activity.handler.sendEmptyMessageDelayed(100,
				100);
	}
}

/*
 * Reloads the web view when the user pulls from the top, flagging the activity as refreshing
 * first; every pull event's state and direction are logged.
 */
package com.privetix.android.activity;

import android.util.Log;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WebViewPullEventListener implements PullToRefreshBase.OnPullEventListener<WebView> {
	final MyIdolsWebViewActivity2 activity;

	WebViewPullEventListener(MyIdolsWebViewActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onPullEvent(PullToRefreshBase<WebView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
		Log.e("onPullEvent", "state == " + state);
		Log.e("onPullEvent", "direction == " + direction);
		// Events already in the REFRESHING state, or pulls from the end, are ignored.
		if(state != PullToRefreshBase.State.REFRESHING && direction == PullToRefreshBase.Mode.PULL_FROM_START){
			activity.refreshing = true;
			activity.webView.reload();
		}
	}

}

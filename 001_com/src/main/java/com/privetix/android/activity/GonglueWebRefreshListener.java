/*
 * Pull-to-refresh handler that sets hasLoaded and reloads the WebView. The web client reads
 * hasLoaded to show one success or failure toast, then clears it.
 */
package com.privetix.android.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/*package*/class GonglueWebRefreshListener implements OnRefreshListener<WebView> {

	final GonglueActivity3 activity;
	
	GonglueWebRefreshListener(GonglueActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		// Reload webview
		activity.hasLoaded = true;
		activity.webView.reload();
	}

}

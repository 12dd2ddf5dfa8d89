/*
 * Pull-to-refresh hook that sets the activity's refreshing flag and reloads its web view; the web
 * view client clears the flag and shows the result toast.
 */
package com.privetix.android.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView>{
	final NormalWebActivity activity;
	
	PullRefreshListener(NormalWebActivity normalWebActivity){
		activity = normalWebActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<WebView> refreshView) {
		activity.refreshing = true;
		activity.webView.reload();
	}
}

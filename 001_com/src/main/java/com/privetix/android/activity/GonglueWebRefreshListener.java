package com.privetix.android.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.h;
import com.handmark.pulltorefresh.library.h.e;

/*package*/class GonglueWebRefreshListener implements e<WebView> {

	final GonglueActivity3 activity;
	
	GonglueWebRefreshListener(GonglueActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(h<WebView> refreshView) {
		// Reload webview
		activity.hasLoaded = true;
		activity.webView.reload();
	}

}

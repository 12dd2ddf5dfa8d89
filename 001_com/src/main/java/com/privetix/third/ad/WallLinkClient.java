package com.privetix.third.ad;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The wall page's links: an offer's apk goes to DService, every other page opens in the wall.
 */
class WallLinkClient extends WebViewClient {
	final LmWebActivity activity;

	WallLinkClient(LmWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		String path = Uri.parse(url).getPath();
		if (path == null || !path.endsWith(".apk")) {
			return false;
		}
		Intent download = new Intent(activity, DService.class);
		download.putExtra("url", url);
		download.putExtra("adid", activity.getIntent().getStringExtra("adunit"));
		activity.startService(download);
		return true;
	}
}

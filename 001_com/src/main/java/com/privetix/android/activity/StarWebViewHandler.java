package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.v4.ad.MediaPlayerLauncher;

/** Plays the video of the card that StarWebViewCardFetcher fetched. */
class StarWebViewHandler extends Handler {

	final StarWebViewActivity activity;

	StarWebViewHandler(StarWebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		MediaPlayerLauncher.playVideo(activity, activity.parseVideoInfo(activity.cardResponse));
	}
}

/*
 * Handles every message, whatever its code, by parsing the activity's stored card response into a
 * VideoInfo and launching the player with it; LoadVideoRunnable fills that response first.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;

import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.ad.MediaPlayerLauncher;

class VideoInfoHandler extends Handler{	

	final MyIdolsWebViewActivity2 activity;
	
	VideoInfoHandler(MyIdolsWebViewActivity2 webViewActivity){
		activity = webViewActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		VideoInfo info = activity.parseVideoInfo(activity.cardResponse);
		MediaPlayerLauncher.playVideo(activity, info);
	}
}

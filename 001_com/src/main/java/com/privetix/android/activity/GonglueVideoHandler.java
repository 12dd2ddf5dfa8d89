/*
 * Handler that, for any message, parses the activity's cardJson into a VideoInfo and passes it to
 * MediaPlayerLauncher.playVideo. The message's what and data are ignored.
 */
package com.privetix.android.activity;

import android.os.Handler;
import android.os.Message;

import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.ad.MediaPlayerLauncher;

/*package*/class GonglueVideoHandler extends Handler {
	
	final GonglueActivity3 activity;
	
	GonglueVideoHandler(GonglueActivity3 activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		VideoInfo video = activity.parseVideoInfo(activity.cardJson);
		MediaPlayerLauncher.playVideo(activity, video);
	}

}

/*
 * Runs when the live-show media player is prepared. It reports how long preparation took, marks
 * the video view as play state 2 and fits the video to the layout size. It then starts or resumes
 * playback, but only if the activity wants it to play.
 */
package com.privetix.android.activity;

import android.media.MediaPlayer;

import com.ralnevio.v4.ad.Logger;

class LiveShowPreparedListener implements MediaPlayer.OnPreparedListener {
	final LiveShowActivity2 activity;

	LiveShowPreparedListener(LiveShowActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger.info("VideoDetailActivity2", "OnPreparedListener");
		long finishTime = System.currentTimeMillis();
		// The gap is elapsed milliseconds since prepareStartTime; for example, 12500 minus 10000
		// gives 2500.
		long gap = finishTime - activity.prepareStartTime;
		activity.reportAnalytics(gap);
		activity.videoView.playState = 2;
		int videoWidth = activity.videoView.getVideoWidth();
		int videoHeight = activity.videoView.getVideoHeight();
		activity.resizeVideo(videoWidth, videoHeight, activity.layoutWidth, activity.layoutHeight);
		
		if (activity.shouldPlay) {
			// A resume also calls playVideo(true) after resumePlay, while a fresh start only calls
			// startPlay.
			if (!activity.needResume) {
				activity.startPlay();
			} else {
				activity.resumePlay();
				activity.playVideo(true);
			}
		}
	}

}

package com.privetix.android.activity;

import java.util.TimerTask;

/**
 * Timer task that runs on the Timer's thread. While the player exists, has playState 3 and reports
 * it is playing, it samples position and duration and posts them to the UI thread for display.
 */
class PlaybackProgressTask extends TimerTask {

	final VideoDetailActivity3 activity;

	PlaybackProgressTask(VideoDetailActivity3 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.videoView != null && activity.videoView.playState == 3
				&& activity.videoView.isPlaying()) {
			final long currPos = activity.videoView.getCurrentPosition();
			final long duration = activity.videoView.getDuration();
			// View updates are handed to runOnUiThread because this method is not on the UI
			// thread.
			activity.runOnUiThread(new ProgressUpdateRunnable2(this, currPos,
					duration));
		}
	}
}

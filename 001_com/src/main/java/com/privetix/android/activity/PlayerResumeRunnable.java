package com.privetix.android.activity;

/**
 * Back from full screen: hands the TextureView's surface to the player again (FullScreenClickListener
 * took the display away before the full-screen player started).
 */
class PlayerResumeRunnable implements Runnable {
	final VideoDetailActivity_new activity;

	PlayerResumeRunnable(VideoDetailActivity_new activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.surface != null) {
			activity.mediaPlayer.setSurface(activity.surface);
		}
	}
}

package com.privetix.android.activity;

/**
 * 播放时每秒更新一次进度条和时间
 */
class FullScreenProgressRunnable implements Runnable {
	final FullScreenVideoPlayActivity activity;

	FullScreenProgressRunnable(FullScreenVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mediaPlayer.playState == 3 && activity.mediaPlayer.isPlaying()) {
			int position = activity.mediaPlayer.getCurrentPosition();
			int duration = activity.mediaPlayer.getDuration();
			if (duration > 0) {
				activity.seekBar.setProgress((int) ((long) position * activity.seekBar.getMax() / duration));
			}
			activity.timeText.setText(activity.formatTime(position));
		}
		activity.handler.postDelayed(this, 1000);
	}
}

package com.privetix.android.activity;

/**
 * Writes one progress sample to the UI: the formatted current and total times, and a seek bar
 * position scaled to the bar's maximum.
 */
class ProgressUpdateRunnable2 implements Runnable {

	final PlaybackProgressTask task;

	final long position;

	final long duration;

	ProgressUpdateRunnable2(PlaybackProgressTask task, long position,
			long duration) {
		super();
		this.task = task;
		this.position = position;
		this.duration = duration;
	}

	@Override
	public void run() {
		// 视频时间信息的更新
		task.activity.viewHolderOfTop.tvCurrentTime.setText(task.activity.formatTime(position));
		task.activity.viewHolderOfTop.tvTotalTime.setText(task.activity.formatTime(duration));
		// 更新SeekBar
		float percent = (float) position / duration;
		int maxProgress = task.activity.viewHolderOfTop.seekBar.getMax();
		int position = (int) (percent * maxProgress);
		task.activity.viewHolderOfTop.seekBar.setProgress(position);
	}
}

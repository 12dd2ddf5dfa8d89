/*
 * Runnable that calls activity.loadVideoUrl with the video id fixed at construction, on whichever
 * thread runs it.
 */
package com.privetix.android.activity;

/**
 * 加载视频播放信息的线程
 * 
 *
 */
class LoadVideoUrlRunnable implements Runnable {

	final VideoDetailActivity3 activity;

	final String videoId;

	LoadVideoUrlRunnable(VideoDetailActivity3 activity, String videoId) {
		super();
		this.activity = activity;
		this.videoId = videoId;
	}

	@Override
	public void run() {
		activity.loadVideoUrl(videoId);
	}
}

/*
 * Passes each new video size to the adapter's adjustVideoSize, together with the row's current
 * video view size and frame.
 */
package com.ralnevio.v4.adapter;

import android.media.MediaPlayer;

import com.ralnevio.v4.ad.Logger;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final VideoDetailAdapter adapter;
	final VideoDetailAdapter.ViewHolder viewHolder;

	VideoSizeListener(VideoDetailAdapter detailAdapter,
			VideoDetailAdapter.ViewHolder holder) {
		adapter = detailAdapter;
		viewHolder = holder;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer player,
			int width, int height) {
		Logger.info("VideoDetailListViewAdapter",
				"mediaPlayer onVideoSizeChanged");
		// Note the argument order: height first, then width, then the view's width and height.
		adapter.adjustVideoSize(height, width, viewHolder.videoView.getWidth(),
				viewHolder.videoView.getHeight(), viewHolder.videoFrame);
	}
}

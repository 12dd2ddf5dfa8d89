/*
 * Mirrors the media player's buffering percentage onto the seek bar's secondary progress, scaled
 * to the bar's maximum.
 */
package com.ralnevio.v4.adapter;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final VideoDetailAdapter adapter;
	final VideoDetailAdapter.ViewHolder viewHolder;

	VideoBufferingListener(VideoDetailAdapter detailAdapter,
			VideoDetailAdapter.ViewHolder holder) {
		adapter = detailAdapter;
		viewHolder = holder;
	}

	public void onBufferingUpdate(MediaPlayer player,
			int percent) {
		// For example, 40 percent with a maximum of 1000 gives 400.
		viewHolder.seekBar
				.setSecondaryProgress((int) (percent / 100.0F * viewHolder.seekBar
						.getMax()));
	}
}

/*
 * Shows the row's buffering indicator when the player reports buffering start and hides it on
 * buffering end. Other info codes are ignored.
 */
package com.ralnevio.v4.adapter;

import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
	final VideoDetailAdapter adapter;
	final VideoDetailAdapter.ViewHolder viewHolder;

	VideoInfoListener(VideoDetailAdapter detailAdapter,
			VideoDetailAdapter.ViewHolder holder) {
		adapter = detailAdapter;
		viewHolder = holder;
	}

	public boolean onInfo(MediaPlayer player, int what,
			int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
			adapter.setBuffering(viewHolder.bufferingIndicator, true);
		else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
			adapter.setBuffering(viewHolder.bufferingIndicator, false);
		// Returning false reports the info as not handled.
		return false;
	}
}

/*
 * Handles a playback error by disabling and zeroing the seek bar, then retrying once. The first
 * error resets the shared player, sets the row's video URL again and prepares it asynchronously.
 * Any later error only hides the buffering indicator.
 */
package com.ralnevio.v4.adapter;

import android.media.MediaPlayer;

import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.ad.CommonUtils;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final VideoDetailAdapter adapter;
	final VideoDetailAdapter.ViewHolder viewHolder;

	VideoErrorListener(VideoDetailAdapter detailAdapter,
			VideoDetailAdapter.ViewHolder holder) {
		adapter = detailAdapter;
		viewHolder = holder;
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {

		Logger.info("VideoDetailListViewAdapter", "onError");
		adapter.player.playState = 8;
		viewHolder.seekBar.setEnabled(false);
		viewHolder.timeText.setText("00:00");
		viewHolder.seekBar.setProgress(0);

		// errorRetried is a field on the adapter, so after one retry every later error takes this
		// branch for as long as the flag stays true.
		if (adapter.errorRetried) {
			adapter.setBuffering(viewHolder.bufferingIndicator, false);
			return true;
		}
		adapter.errorRetried = true;

		if (CommonUtils.isNetworkAvailable(adapter.context)) {
			adapter.setBuffering(viewHolder.bufferingIndicator, true);
		}
		try {
			adapter.lastRetryTime = System.currentTimeMillis();
			adapter.player.reset();
			// playState is stepped to 0, 1 and 7 around reset, setDataSource and prepareAsync. If
			// a step throws, the value set before it remains.
			adapter.player.playState = 0;
			adapter.player.setDataSource(adapter.videoInfo.videoUrl);
			adapter.player.playState = 1;
			adapter.player.prepareAsync();
			adapter.player.playState = 7;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}

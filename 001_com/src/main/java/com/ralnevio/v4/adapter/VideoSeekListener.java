/*
 * After a seek completes, re-enables the seek bar, shows the control bar and hides buffering.
 * Then, only if the shared player exists and is playing, it schedules the given progress runnable
 * two seconds later.
 */
package com.ralnevio.v4.adapter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

class VideoSeekListener implements MediaPlayer.OnSeekCompleteListener {
	final VideoDetailAdapter adapter;
	final VideoDetailAdapter.ViewHolder viewHolder;
	final Handler handler;
	final Runnable progressRunnable;

	VideoSeekListener(VideoDetailAdapter detailAdapter,
			VideoDetailAdapter.ViewHolder holder,
			Handler progressHandler, Runnable runnable) {
		adapter = detailAdapter;
		viewHolder = holder;
		handler = progressHandler;
		progressRunnable = runnable;
	}

	public void onSeekComplete(MediaPlayer player) {
		viewHolder.seekBar.setEnabled(true);
		viewHolder.controlBar.setVisibility(View.VISIBLE);
		adapter.setBuffering(viewHolder.bufferingIndicator, false);
		// A missing or paused player gets no progress update scheduled.
		if ((adapter.player == null) || (!adapter.player.isPlaying()))
			return;
		handler.postDelayed(progressRunnable, 2000L);
	}
}

/*
 * When playback finishes, rewinds the adapter's shared player to the start and returns the row to
 * its idle look. Progress and time go to zero, the poster, control bar and replay button are
 * shown, and the loading view is hidden.
 */
package com.ralnevio.v4.adapter;

import android.media.MediaPlayer;
import android.view.View;

import com.ralnevio.v4.ad.Logger;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoDetailAdapter adapter;
	final VideoDetailAdapter.ViewHolder viewHolder;

	VideoCompletionListener(VideoDetailAdapter detailAdapter,
			VideoDetailAdapter.ViewHolder holder) {
		adapter = detailAdapter;
		viewHolder = holder;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		Logger.info("VideoDetailListViewAdapter",
				"mediaPlayer onCompletion");

		adapter.player.playState = 6;
		// The player is rewound to 0 and the seek bar and time text are zeroed directly, so the
		// row matches the rewound position at once.
		adapter.player.seekTo(0);
		viewHolder.seekBar.setProgress(0);
		viewHolder.timeText.setText(adapter.formatTime(0L));
		viewHolder.posterView.setVisibility(View.VISIBLE);
		viewHolder.controlBar.setVisibility(View.VISIBLE);
		viewHolder.replayButton.setVisibility(View.VISIBLE);
		viewHolder.loadingView.setVisibility(View.GONE);
	}
}

/*
 * Plays the video of a tapped card from the VideoInfo in the view's tag. It uses openVideoInWeb
 * with the title and url when the adapter's playLocal is set, and playVideo otherwise.
 */
package com.ralnevio.v4.adapter;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.ad.MediaPlayerLauncher;

class VideoClickListener implements View.OnClickListener {

	final StaggeredAdapter adapter;

	VideoClickListener(StaggeredAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		try {
			VideoInfo info = (VideoInfo) v.getTag();

			if (adapter.playLocal) {
				MediaPlayerLauncher.openVideoInWeb(adapter.context, info.title, info.url);
			} else {
				MediaPlayerLauncher.playVideo(adapter.context, info);
			}

		} catch (ActivityNotFoundException e) {
			// If no activity can handle the launch, a short toast with the no_media_player string
			// is shown instead.
			Toast.makeText(
					adapter.context,
					adapter.context.getResources().getString(R.string.no_media_player),
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}

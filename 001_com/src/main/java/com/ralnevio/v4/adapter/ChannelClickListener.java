/*
 * Opens the channel page for the game of the tapped card. It takes the game id and name from the
 * VideoInfo in the view's tag and starts the activity with the adapter's context.
 */
package com.ralnevio.v4.adapter;

import android.content.Intent;
import android.view.View;

import com.privetix.android.activity.ChannelActivity;
import com.privetix.android.entity.VideoInfo;

class ChannelClickListener implements View.OnClickListener {

	final StaggeredAdapter adapter;
	
	ChannelClickListener(StaggeredAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		VideoInfo info = (VideoInfo) v.getTag();

		Intent intent = new Intent(adapter.context, ChannelActivity.class);
		intent.putExtra("gameId", info.gameId);
		intent.putExtra("title", info.game);
		adapter.context.startActivity(intent);
	}
}

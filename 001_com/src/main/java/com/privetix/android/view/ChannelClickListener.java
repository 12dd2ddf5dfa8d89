/*
 * Opens ChannelActivity for the game of the video shown in a grid item, passing its gameId and
 * game name as extras; a click before any videoInfo is bound does nothing.
 */
package com.privetix.android.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privetix.android.activity.ChannelActivity;

class ChannelClickListener implements View.OnClickListener{
	
	final GridVideoItemView view;
	
	ChannelClickListener(GridVideoItemView view){
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.videoInfo != null) {
			Context context = v.getContext();
			Intent intent = new Intent(context, ChannelActivity.class);
			intent.putExtra("gameId", view.videoInfo.gameId);
			intent.putExtra("title", view.videoInfo.game);
			context.startActivity(intent);
		}
	}

}

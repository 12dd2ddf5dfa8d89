/*
 * Opens ChannelActivity for the game of the clicked video, reading the VideoInfo from the view's
 * tag and passing its gameId and game name as the title.
 */
package com.ralnevio.v4.adapter;

import android.content.Intent;
import android.view.View;

import com.privetix.android.activity.ChannelActivity;
import com.privetix.android.entity.VideoInfo;

class ChannelClickListener2 implements View.OnClickListener
{
    final StaggeredAdapter2 adapter;
    
    ChannelClickListener2(StaggeredAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        final VideoInfo info = (VideoInfo)v.getTag();
        final Intent intent = new Intent(adapter.context, ChannelActivity.class);
        // This key is "gameId", unlike the lowercase "gameid" used when opening AuthorActivity.
        intent.putExtra("gameId", info.gameId);
        intent.putExtra("title", info.game);
        adapter.context.startActivity(intent);
    }
}

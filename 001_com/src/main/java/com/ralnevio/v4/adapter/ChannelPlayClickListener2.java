/*
 * Starts VideoPlayActivity for a tapped channel card. It reads the ChannelInfo that ChannelAdapter
 * tagged on the picture and title views and passes its flv, title, videoIntroduction, quality and
 * infoFile as same-named extras. If no activity can be started, it shows the no_media_player toast
 * instead of crashing.
 */
package com.ralnevio.v4.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.activity.VideoPlayActivity;
import com.privetix.android.entity.ChannelInfo;

class ChannelPlayClickListener2 implements View.OnClickListener  {
    final ChannelAdapter owner;
    ChannelPlayClickListener2(ChannelAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            ChannelInfo info = (ChannelInfo) v.getTag();
            Intent intent = new Intent();
            intent.setClass(owner.context, VideoPlayActivity.class);
            intent.putExtra("flv", info.flv);
            intent.putExtra("title", info.title);
            intent.putExtra("videoIntroduction", info.videoIntroduction);
            intent.putExtra("quality", info.quality);
            intent.putExtra("infoFile", info.infoFile);
            owner.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(owner.context,
                    owner.context.getResources().getString(R.string.no_media_player), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }
}

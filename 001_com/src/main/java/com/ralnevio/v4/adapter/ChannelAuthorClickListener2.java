/*
 * Opens AuthorActivity for the tapped card's author. It reads the ChannelInfo that ChannelAdapter
 * tagged on the author area and passes its bid and author as the "bid" and "title" extras.
 */
package com.ralnevio.v4.adapter;

import android.content.Intent;
import android.view.View;

import com.privetix.android.activity.AuthorActivity;
import com.privetix.android.entity.ChannelInfo;

class ChannelAuthorClickListener2 implements View.OnClickListener {
    final ChannelAdapter owner;
    ChannelAuthorClickListener2(ChannelAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        ChannelInfo info = (ChannelInfo) v.getTag();
        Intent intent = new Intent(owner.context, AuthorActivity.class);
        intent.putExtra("bid", info.bid);
        intent.putExtra("title", info.author);
        owner.context.startActivity(intent);
    }
}

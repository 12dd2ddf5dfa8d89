/*
 * Opens AuthorActivity for the tapped author. It reads a CFInfo from the view's tag and passes its
 * bid and author as the "bid" and "title" extras, starting from the owner's context.
 */
package com.ralnevio.v4.adapter;

import android.content.Intent;
import android.view.View;

import com.privetix.android.activity.AuthorActivity;
import com.privetix.android.entity.CFInfo;

class ChannelAuthorClickListener implements View.OnClickListener  {
    final StaggeredVideoAdapter owner;
    ChannelAuthorClickListener(StaggeredVideoAdapter adapter){
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        CFInfo info = (CFInfo) v.getTag();
        Intent intent = new Intent(owner.context, AuthorActivity.class);
        intent.putExtra("bid", info.bid);
        intent.putExtra("title", info.author);
        owner.context.startActivity(intent);
    }
}

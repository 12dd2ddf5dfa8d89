/*
 * Opens AuthorActivity for the anchor held in the clicked view's tag. The anchor's bid and title
 * are passed as extras, and the activity is started from the host's context.
 */
package com.ralnevio.v4.adapter;

import android.content.Intent;
import android.view.View;

import com.privetix.android.activity.AuthorActivity;
import com.privetix.android.entity.AnchorInfo;

class AnchorClickListener implements View.OnClickListener
{
    final ChannelHost host;
    
    AnchorClickListener(ChannelHost host) {
        super();
        this.host = host;
    }
    
    @Override
    public void onClick(View v) {
        // The tag must be an AnchorInfo set when the view was bound; any other type throws
        // ClassCastException here.
        final AnchorInfo info = (AnchorInfo)v.getTag();
        final Intent intent = new Intent(this.host.context, AuthorActivity.class);
        intent.putExtra("bid", info.bid);
        intent.putExtra("title", info.title);
        this.host.context.startActivity(intent);
    }
}

/*
 * Sends a click on a video's author to one of two author screens, chosen from the VideoInfo held
 * in the view's tag and started from the adapter's context.
 */
package com.ralnevio.v4.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.privetix.android.activity.AuthorActivity;
import com.privetix.android.activity.ZhanwaiAuthorActivity;
import com.privetix.android.entity.VideoInfo;

class AuthorClickListener2 implements View.OnClickListener
{
    final StaggeredAdapter2 adapter;
    
    AuthorClickListener2(StaggeredAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view) {
        VideoInfo info = (VideoInfo)view.getTag();
        // Only the exact string "1" picks the zhanwai screen; null, empty or any other value goes
        // to the AuthorActivity branch.
        if (!TextUtils.isEmpty(info.zhanwai) && "1".equals(info.zhanwai)) {
            // When uservideo is empty, the click does nothing, since no other screen is tried in
            // its place.
            if (!TextUtils.isEmpty(info.uservideo)) {
                final Intent intent = new Intent(this.adapter.context, ZhanwaiAuthorActivity.class);
                intent.putExtra("title", info.nickname);
                intent.putExtra("uservideo", info.uservideo);
                intent.putExtra("bid", info.bid);
                this.adapter.context.startActivity(intent);
            }
        }
        else {
            final Intent intent = new Intent(this.adapter.context, AuthorActivity.class);
            intent.putExtra("bid", info.bid);
            intent.putExtra("title", info.nickname);
            intent.putExtra("gameid", info.gameId);
            intent.putExtra("assetid", info.id);
            this.adapter.context.startActivity(intent);
        }
    }
}

/*
 * Captures one comment when its row is bound. When the avatar or name is tapped, it opens that
 * user's page through the adapter's openUrl, using the comment's bid and userName.
 */
package com.ralnevio.v4.adapter;

import android.view.View;

import com.privetix.android.entity.CommentInfo;

class CommentClickListener implements View.OnClickListener {
    final VideoDetailListAdapter adapter;
    final CommentInfo comment;
    CommentClickListener(VideoDetailListAdapter adapter, CommentInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }
    @Override
    public void onClick(View v) {
        adapter.openUrl(comment.bid, comment.userName);
    }
}

/*
 * Reacts to the comment tab being selected in the video detail list: it shows the comment bar,
 * sets a one-pixel divider and starts the first comment load.
 */
package com.privetix.android.activity;

import android.view.View;

import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.adapter.VideoDetailListAdapter;

class CommentTabClickListener implements VideoDetailListAdapter.Tab3Listener {
    final VideoDetailActivity_new activity;
    final VideoDetailListAdapter adapter;

    CommentTabClickListener(VideoDetailActivity_new activity, VideoDetailListAdapter adapter) {
        super();
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onSelected() {
        Logger.info("VideoDetailActivity_new", "tab3CLick");
        activity.commentBar.setVisibility(View.VISIBLE);
        activity.listView.setDividerHeight(1);
        // Loads only when no comments are held and loadState is 4, the value each response handler
        // sets when a load ends, so a running load or a filled list is not fetched again.
        if (activity.commentList.size() == 0 && activity.loadState == 4) {
            activity.loadState = 3;
            activity.loadComments();
        }
        adapter.notifyDataSetChanged();
    }
}

/*
 * Watches the comment/video list's scrolling to do two things. It pages in more comments when the
 * user stops at the bottom, and it shows the back-to-top button. onScroll keeps atBottom current,
 * and onScrollStateChanged acts on it once scrolling settles. It reads and writes the activity's
 * loadState and commentsFinished, which the comment loader shares.
 */
package com.privetix.android.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.privetix.android.R;

class CommentListScrollListener implements AbsListView.OnScrollListener {
    final VideoDetailActivity_new activity;
    /**
     * True while the last item is on screen. It is updated on every onScroll call.
     */
    private boolean atBottom;

    CommentListScrollListener(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int tab = this.activity.getListAdapter().selectedTab;
        // Paging is only tried when three things hold: the list is idle, it rests at the bottom,
        // and loadState is 4.
        if(this.atBottom && this.activity.loadState == 4 && scrollState == SCROLL_STATE_IDLE) {
            // On tab 3 with at least one comment loaded, loadState drops to 0 and commentsFinished
            // is cleared before loadMore. The same idle stop therefore cannot start a second load.
            // If the video list is empty, nothing happens. Otherwise a "no more data" toast is
            // shown.
            if(tab == 3 && this.activity.commentList.size() > 0) {
                this.activity.loadState = 0;
                this.activity.commentsFinished = false;
                this.activity.commentLoader.loadMore();
            }
            else if(this.activity.videoList.size() <= 0) {
            }
            else {
                Toast.makeText(this.activity, this.activity.getString(R.string.loading_no_more_data), Toast.LENGTH_SHORT).show();
            }
        }

        // The back-to-top button can appear only when scrolling has stopped. Any fling or drag
        // hides it.
        if(scrollState == SCROLL_STATE_IDLE) {
            // Once the first visible position is 2 or more, for example position 2 after scrolling
            // past two rows, the button shows.
            if(view.getFirstVisiblePosition() >= 2) {
                this.activity.backToTopButton.setVisibility(View.VISIBLE);
            }
            else {
                this.activity.backToTopButton.setVisibility(View.GONE);
            }
        }
        else {
            this.activity.backToTopButton.setVisibility(View.GONE);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10, visible 5, total 15 gives 10 + 5 = 15, so the last row is visible and
        // atBottom is true.
        if(firstVisibleItem + visibleItemCount == totalItemCount) {
            this.atBottom = true;
        }
        else {
            this.atBottom = false;
        }
    }
}

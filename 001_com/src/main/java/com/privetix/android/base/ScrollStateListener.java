/*
 * Watches the fragment's list. When scrolling stops with the last row visible, it moves pending
 * videos into view in the same batches as pulling up on tab type 1. It also shows the
 * scroll-to-top button only deep in the list.
 */
package com.privetix.android.base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.entity.VideoInfo;

import java.util.ArrayList;

class ScrollStateListener implements OnScrollListener {
	
	final NewBaseFragment fragment;
	final ImageButton scrollButton;
	
	ScrollStateListener(NewBaseFragment fragment, ImageButton scrollButton){
		this.fragment = fragment;
		this.scrollButton = scrollButton;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_FLING:
			break;
		case SCROLL_STATE_IDLE:
			// reached the end of the list: show more pending videos
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				if (fragment.pendingVideos.size()>0) {
					if(fragment.pendingVideos.size()>0) {
						// Fewer than 15 pending are shown at once; otherwise 10 move per stop, so
						// 32 drain as 10, 10, then the last 12.
						if (fragment.pendingVideos.size()<15) {
							fragment.videoList.addAll(fragment.pendingVideos);
							fragment.setFirstTimeLoad(false);
							fragment.pendingVideos.clear();
						} else {
						ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
						for (int i = 0; i < 10; i++) {
							videos.add(fragment.pendingVideos.get(i));
						}
						fragment.videoList.addAll(videos);
						fragment.pendingVideos.removeAll(videos);
						}
					} else {
						Toast.makeText(fragment.getActivity(), fragment.getString(R.string.loading_no_more_data), Toast.LENGTH_SHORT).show();
					}
				} else {
					// Clearing the flag here means onDestroy skips its first-time check.
					fragment.setFirstTimeLoad(false);
					Toast.makeText(fragment.getActivity(), fragment.getString(R.string.loading_no_more_data), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// At index 15 or more the button shows; at 14 it hides.
		if (15 <= firstVisibleItem) {
			scrollButton.setVisibility(View.VISIBLE);
		} else {
			scrollButton.setVisibility(View.GONE);
		}
	}

}

/*
 * Handles the grid's two pull gestures for RadioTabFragment. Pull-down sets state 1 and reloads
 * from the network. Pull-up on tabs other than type 1 sets state 0 and asks the loader for more.
 * On type 1 it pages from pendingVideos without a network call, so it completes the refresh
 * indicator itself.
 */
package com.privetix.android.base;

import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.entity.VideoInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;
import java.util.List;

class RadioTabRefreshListener implements PullToRefreshBase.OnRefreshListener2<StaggeredGridView> {
	final RadioTabFragment fragment;
	
	RadioTabRefreshListener(RadioTabFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<StaggeredGridView> refreshView) {
		fragment.loadState = 1;
		fragment.dataLoader.load();
		fragment.setLoadingVisible(true);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<StaggeredGridView> refreshView) {			
		if(fragment.tabType != 1) {
			fragment.loadState = 0;
			fragment.dataLoader.loadMore();
		} else {
			if (fragment.pendingVideos.size() > 0) {// 优先从缓存中加载
				fragment.loadState = 0;
				if (fragment.pendingVideos.size() > 0) {
					// Fewer than 15 pending are all shown and end the first-load phase; otherwise
					// 10 move over, e.g. 24 pending leaves 14 for the next pull.
					if (fragment.pendingVideos.size() < 15) {
						fragment.videoList.addAll(fragment.pendingVideos);
						fragment.setFirstTimeLoad(false);
						fragment.pendingVideos.clear();
					} else {
						List<VideoInfo> videosToAdd = new ArrayList<VideoInfo>();
						for (int i = 0; i < 10; i++) {
							videosToAdd.add(fragment.pendingVideos.get(i));
						}
						fragment.videoList.addAll(videosToAdd);
						fragment.pendingVideos.removeAll(videosToAdd);
					}
					Toast.makeText(fragment.getActivity(),
							fragment.getString(R.string.refresh_success),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(fragment.getActivity(),
							fragment.getString(R.string.loading_no_more_data),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// An empty pending list also ends the first-load phase.
				fragment.setFirstTimeLoad(false);
				Toast.makeText(fragment.getActivity(),
						fragment.getString(R.string.loading_no_more_data),
						Toast.LENGTH_SHORT).show();
			}
			fragment.pullToRefreshView.onRefreshComplete();
		}
	}

}

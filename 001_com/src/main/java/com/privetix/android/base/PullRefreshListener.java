/*
 * Connects pull-to-refresh gestures to NewBaseFragment's fields: pulling down reloads page one
 * through its DataLoader. Pulling up asks the loader for more, or on tab type 1 reveals videos
 * already in pendingVideos without a network call.
 */
package com.privetix.android.base;

import android.widget.ListView;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.entity.VideoInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;

class PullRefreshListener implements OnRefreshListener2<ListView> {
	
	final NewBaseFragment fragment;
	
	PullRefreshListener(NewBaseFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Mode 1 makes handleResponse replace the list and show a success toast.
		fragment.loadMode = 1;

		fragment.dataLoader.load();
		fragment.switchLoadingView(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (fragment.tabType != 1) {
			fragment.loadMode = 0;
			fragment.dataLoader.loadMore();
		} else {
			// show pending videos: all when fewer than 15, otherwise the next 10
			if (fragment.pendingVideos.size()>0) {
				fragment.loadMode = 0;
				if(fragment.pendingVideos.size()>0) {
					// With 23 pending, 10 move over and 13 remain; the next pull shows all 13 and
					// clears the first-time flag.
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
					Toast toast = Toast.makeText(fragment.getActivity(), fragment.getString(R.string.refresh_success), Toast.LENGTH_SHORT);
					toast.show();
				} else {
					Toast.makeText(fragment.getActivity(), fragment.getString(R.string.loading_no_more_data), Toast.LENGTH_SHORT).show();
				}
			} else {
				fragment.setFirstTimeLoad(false);
				Toast.makeText(fragment.getActivity(), fragment.getString(R.string.loading_no_more_data), Toast.LENGTH_SHORT).show();
			}
			// Only this branch ends the refresh here, because no load was started.
			fragment.pullToRefresh.onRefreshComplete();
		}
	}
}

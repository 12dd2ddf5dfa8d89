/*
 * Pull-to-refresh handler for the game grid that reads and writes the activity's loadState,
 * pageState, pendingList and dataList directly. Pulling down sets loadState 1, starts a full load
 * through the loader and shows the loading state. Pulling up with pageState 1 pages items already
 * held in pendingList into dataList without calling the loader. With any other pageState it sets
 * loadState 0 and asks the loader for the next page.
 */
package com.privetix.android.activity;

import android.widget.Toast;

import com.privetix.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;

/*package*/class GameRefreshListener implements OnRefreshListener2<StaggeredGridView> {

	final GameActivity activity;
	
	GameRefreshListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		activity.loadState = 1;
		activity.loader.load();
		activity.updateVisibility(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		// With pageState 1 the pull-up is served from pendingList, and the refresh is completed
		// here because no network call follows.
		if (activity.pageState == 1) {
			if (activity.pendingList.size() > 0) {
				activity.loadState = 0;
				if (activity.pendingList.size() > 0) {
					// Fewer than 15 pending items move all at once. With 15 or more, only the
					// first 10 move, so 23 pending items leave 13 for the next pull.
					if (activity.pendingList.size() < 15) {
						activity.dataList.addAll(activity.pendingList);
						activity.updateVisibility(false);
						activity.pendingList.clear();
					} else {
						// Move only the first 10 pending items into the list
						ArrayList subList = new ArrayList();
						for (int i = 0; i < 10; i++)
							subList.add(activity.pendingList.get(i));
						activity.dataList.addAll(subList);
						// removeAll removes every pending element equal to any moved item, not
						// only the first ten positions.
						activity.pendingList.removeAll(subList);
					}
					Toast.makeText(activity, activity.getString(R.string.refresh_success), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, activity.getString(R.string.loading_no_more_data), Toast.LENGTH_SHORT).show();
				}
			} else {
				activity.updateVisibility(false);
				Toast.makeText(activity, activity.getString(R.string.loading_no_more_data), Toast.LENGTH_SHORT).show();
			}
			// Only this branch ends the pull animation here. The loadMore branch does not call
			// onRefreshComplete in this method.
			activity.pullToRefreshGrid.onRefreshComplete();
		} else {
			activity.loadState = 0;
			activity.loader.loadMore();
		}
	}

}

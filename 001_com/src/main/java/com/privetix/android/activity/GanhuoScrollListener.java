/*
 * Adapter data-change callbacks that save the grid state when a change starts and restore it when
 * the change ends. This happens only while pageState is 0, the state set by pull-up paging.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.adapter.StaggeredAdapter.DataChangeListener;

/*package*/class GanhuoScrollListener implements DataChangeListener {

	final GanhuoActivity activity;
	
	GanhuoScrollListener(GanhuoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		if (activity.pageState == 0) {
			activity.saveGridState();
		}
	}

	@Override
	public void onEnd() {
		if (activity.pageState == 0) {
			activity.restoreGridState();
		}
	}

}

/*
 * Wraps each adapter data change in a save and a restore of the ChannelActivity grid position, but
 * only while state is 0, the value a pull-up load-more sets.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.adapter.StaggeredAdapter;

class ChannelDataChangeListener implements StaggeredAdapter.DataChangeListener{
	final ChannelActivity activity;
	ChannelDataChangeListener(ChannelActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onStart() {
		if (activity.state == 0) {
			activity.saveGridState();
		}
		
	}
	@Override
	public void onEnd() {
		if (activity.state == 0) {
			activity.restoreGridState();
		}
	}
}

/*
 * Saves the activity's grid state when a data change starts and restores it when the change ends,
 * but only while pageState is 0.
 */
package com.privetix.android.activity;

import com.ralnevio.v4.adapter.StaggeredAdapter.DataChangeListener;

/*package*/class HeroDataChangeListener implements DataChangeListener {


	final HeroActivity activity;

	HeroDataChangeListener(HeroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		if (activity.pageState == 0)
			activity.saveGridState();
	}

	@Override
	public void onEnd() {
		if (activity.pageState == 0)
			activity.restoreGridState();
	}

}

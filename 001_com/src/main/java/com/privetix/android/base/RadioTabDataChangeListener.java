/*
 * Brackets an adapter data change: only while loadState is 0, the grid state saved in onStart is
 * restored in onEnd, keeping the position across appended items.
 */
package com.privetix.android.base;

import com.ralnevio.v4.adapter.StaggeredAdapter;

class RadioTabDataChangeListener implements StaggeredAdapter.DataChangeListener {
	final RadioTabFragment fragment;
	
	RadioTabDataChangeListener(RadioTabFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onStart() {
		if (fragment.loadState == 0) {
			fragment.saveListState();
		}
	}
	
	@Override
	public void onEnd() {
		if (fragment.loadState == 0) {
			fragment.restoreListState();
		}
	}

}

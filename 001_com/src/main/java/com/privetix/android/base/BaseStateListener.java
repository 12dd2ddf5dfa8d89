/*
 * Brackets an adapter state change: when the fragment's loadMode is 0, the list state saved in
 * onStart is restored in onStop.
 */
package com.privetix.android.base;

import com.ralnevio.v4.adapter.StaggeredAdapter2;

class BaseStateListener implements StaggeredAdapter2.OnStateChangeListener {
	final NewBaseFragment fragment;
	
	BaseStateListener(NewBaseFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onStart() {
		if (fragment.loadMode == 0) {
			fragment.saveListState();
		}
	}

	@Override
	public void onStop() {
		if (fragment.loadMode == 0) {
			fragment.restoreListState();
		}
	}

}

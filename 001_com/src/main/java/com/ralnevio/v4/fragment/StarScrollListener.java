/*
 * Adapter callbacks that save and restore the grid's scroll position, but only while the owner is
 * in state 0, a pull-up load.
 */
package com.ralnevio.v4.fragment;

import com.ralnevio.v4.adapter.StarBaseAdapter;

class StarScrollListener implements
		StarBaseAdapter.ScrollStateListener {

	final StarFragment owner;
	StarScrollListener(StarFragment fragment){
		owner = fragment;
	}
	@Override
	public void onSaveState() {
		if (owner.state == 0) {
			owner.saveScrollState();
		}
	}

	@Override
	public void onRestoreState() {
		if (owner.state == 0) {
			owner.restoreScrollState();
		}
	}

}

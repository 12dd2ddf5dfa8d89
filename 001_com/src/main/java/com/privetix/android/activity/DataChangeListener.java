package com.privetix.android.activity;

import com.ralnevio.v4.adapter.StaggeredAdapter;

/**
 * Saves and restores the author grid's position only during load-more (state 0), so the next page
 * is appended without a jump.
 */
class DataChangeListener implements StaggeredAdapter.DataChangeListener {
	final AuthorActivity activity;

	DataChangeListener(AuthorActivity activity) {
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

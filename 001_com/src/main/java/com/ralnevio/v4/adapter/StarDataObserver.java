package com.ralnevio.v4.adapter;

import android.database.DataSetObserver;

/**
 * Redraws the star list after each change of its store, between the scroll listener's calls, so
 * that rows appended by a load more keep the list where it was.
 */
class StarDataObserver extends DataSetObserver {

	final StarBaseAdapter adapter;

	StarDataObserver(StarBaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		if (adapter.scrollStateListener != null) {
			adapter.scrollStateListener.onSaveState();
		}
		adapter.notifyDataSetChanged();
		if (adapter.scrollStateListener != null) {
			adapter.scrollStateListener.onRestoreState();
		}
	}
}

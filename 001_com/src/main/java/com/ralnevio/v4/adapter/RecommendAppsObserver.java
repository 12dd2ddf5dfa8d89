package com.ralnevio.v4.adapter;

import android.database.DataSetObserver;

/**
 * Refreshes the recommended apps grid whenever its store changes.
 */
class RecommendAppsObserver extends DataSetObserver {

	final RecommendAppsAdapter adapter;

	RecommendAppsObserver(RecommendAppsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		adapter.notifyDataSetChanged();
	}
}

/*
 * Forwards both store change and invalidation to the adapter's notifyDataSetChanged, so the grid
 * redraws either way.
 */
package com.ralnevio.v4.adapter2;

import android.database.DataSetObserver;

class StoreDataObserver extends DataSetObserver {
	final StoreAdapter adapter;

	StoreDataObserver(StoreAdapter adapter) {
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

/*
 * Relays both change and invalidation of the article store to the adapter. The optional listener's
 * onBeforeChange runs before notifyDataSetChanged and its onAfterChange after it; both are skipped
 * when no listener is set.
 */
package com.ralnevio.v4.adapter;

import android.database.DataSetObserver;

class GanhuoObserver extends DataSetObserver {

	final GanhuoAdapter adapter;

	GanhuoObserver(GanhuoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		if (adapter.listener != null) {
			adapter.listener.onBeforeChange();
		}
		adapter.notifyDataSetChanged();
		if (adapter.listener != null) {
			adapter.listener.onAfterChange();
		}
	}

	@Override
	public void onInvalidated() {
		if (adapter.listener != null) {
			adapter.listener.onBeforeChange();
		}
		adapter.notifyDataSetChanged();
		if (adapter.listener != null) {
			adapter.listener.onAfterChange();
		}
	}
}

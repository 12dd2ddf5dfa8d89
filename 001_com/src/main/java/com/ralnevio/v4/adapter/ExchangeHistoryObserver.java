/*
 * Forwards both change and invalidation of the exchange store to the adapter. It calls the
 * listener's onBeforeChange before notifyDataSetChanged and onAfterChange after it, skipping both
 * when no listener is set.
 */
package com.ralnevio.v4.adapter;

import android.database.DataSetObserver;

class ExchangeHistoryObserver extends DataSetObserver {

	final ExchangeHistoryAdapter adapter;

	ExchangeHistoryObserver(ExchangeHistoryAdapter adapter) {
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

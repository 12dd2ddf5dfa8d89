/*
 * Registered on the item store by the adapter's constructor. On either a change or an invalidation
 * it calls notifyDataSetChanged, with the adapter's optional AdapterListener called just before
 * and just after. The listener field is read each time, so a listener set later still takes
 * effect.
 */
package com.ralnevio.v4.adapter;

import android.database.DataSetObserver;

class ExchangeDataObserver extends DataSetObserver {
    final CreditsExchangeAdapter adapter;

    ExchangeDataObserver(CreditsExchangeAdapter adapter) {
        this.adapter = adapter;
    }

    public void onChanged() {
        if (adapter.listener != null) {
            adapter.listener.onBeforeChange();
        }
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onAfterChange();
        }
    }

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

/*
 * Forwards both change and invalidation reports from the stores to the adapter's
 * notifyDataSetChanged, so either event simply redraws the list.
 */
package com.ralnevio.v4.adapter;

import android.database.DataSetObserver;

class DataObserver extends DataSetObserver {
    final VideoDetailListAdapter adapter;

    DataObserver(VideoDetailListAdapter adapter){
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

/*
 * Keeps the adapter's derived state in step with its data. On change it refreshes flags, rebuilds
 * focus views and groups, then notifies, with the notify wrapped in the state listener's onStart
 * and onStop.
 */
package com.ralnevio.v4.adapter;

import android.database.DataSetObserver;

class DataChangeObserver extends DataSetObserver
{
    final StaggeredAdapter2 adapter;
    
    DataChangeObserver(StaggeredAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public void onChanged() {
        // Any exception in the rebuild is printed and swallowed, so the notify and listener calls
        // after the failing step are skipped.
        try {
            adapter.refreshFlags();
            if (adapter.hasTopFocus && adapter.focusInfos != null) {
                // one image view per focus item and banner ad, e.g. 3 focus items and 2 banner
                // ads give 5
                adapter.buildFocusViews();
            }
            adapter.buildGroups();
            if (adapter.stateListener != null) {
                adapter.stateListener.onStart();
            }
            adapter.notifyDataSetChanged();
            if (adapter.stateListener != null) {
                adapter.stateListener.onStop();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onInvalidated() {
        // Invalidation only notifies; flags, focus views and groups are left as they were.
        if (adapter.stateListener != null) {
            adapter.stateListener.onStart();
        }
        adapter.notifyDataSetChanged();
        if (adapter.stateListener != null) {
            adapter.stateListener.onStop();
        }
    }
}

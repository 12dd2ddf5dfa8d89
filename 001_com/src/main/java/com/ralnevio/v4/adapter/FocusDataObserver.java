/*
 * Reacts to changes in every store the adapter registers it with: videos, focus and info. For each
 * focus item it builds one blank ImageView to serve as a focus pager page, then refreshes the grid
 * inside an onStart and onEnd pair from the adapter's data-change listener.
 */
package com.ralnevio.v4.adapter;

import android.database.DataSetObserver;
import android.widget.ImageView;

import java.util.ArrayList;

class FocusDataObserver extends DataSetObserver {

	final StaggeredAdapter adapter;
	
	FocusDataObserver(StaggeredAdapter adapter) {
		this.adapter = adapter;
	}

	public void onChanged() {
		if (adapter.focusItems != null) {
			adapter.focusImageViews = new ArrayList<ImageView>(
					adapter.focusItems.size());
			for (int i = 0; i < adapter.focusItems.size(); i++) {
				ImageView iv = new ImageView(adapter.context);
				adapter.focusImageViews.add(iv);
			}

			if (adapter.focusAdapter != null) {
				adapter.focusAdapter.notifyDataSetChanged();
			}
		}

		// onStart and onEnd bracket notifyDataSetChanged, so a listener sees the refresh as one
		// step. onInvalidated does the same without rebuilding the focus views.
		if (adapter.dataChangeListener != null) {
			adapter.dataChangeListener.onStart();
		}
		adapter.notifyDataSetChanged();
		if (adapter.dataChangeListener != null) {
			adapter.dataChangeListener.onEnd();
		}
	}

	public void onInvalidated() {
		if (adapter.dataChangeListener != null) {
			adapter.dataChangeListener.onStart();
		}
		adapter.notifyDataSetChanged();
		if (adapter.dataChangeListener != null) {
			adapter.dataChangeListener.onEnd();
		}
	}
}

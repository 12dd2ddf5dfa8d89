/*
 * Forwards both change and invalidation signals from an observed data set to the detail adapter,
 * so its list redraws.
 */
package com.ralnevio.v4.adapter;

import android.database.DataSetObserver;

class ConversationObserver extends DataSetObserver {
	ConversationObserver(VideoDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public void onChanged() {
		this.adapter.notifyDataSetChanged();
	}

	public void onInvalidated() {
		this.adapter.notifyDataSetChanged();
	}

	final VideoDetailAdapter adapter;
}

/*
 * Forwards both change and invalidation notifications to the owning adapter's
 * notifyDataSetChanged, so either event redraws the list.
 */
package com.ralnevio.v4.adapter;

import android.database.DataSetObserver;

class VideoDetailDataObserver extends DataSetObserver {
	final VideoDetailAdapter2 owner;

	VideoDetailDataObserver(VideoDetailAdapter2 owner2) {
		owner = owner2;
	}

	@Override
	public void onChanged() {
		owner.notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		owner.notifyDataSetChanged();
	}
}

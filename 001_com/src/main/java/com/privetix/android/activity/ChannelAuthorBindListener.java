/*
 * Shows the given view in each bound grid item unless the owning ChannelActivity's type is 3, in
 * which case it is hidden; ChannelGameBindListener does the opposite.
 */
package com.privetix.android.activity;

import android.view.View;

import com.ralnevio.v4.adapter.StaggeredAdapter;

class ChannelAuthorBindListener implements StaggeredAdapter.AuthorBindListener {
	final ChannelActivity activity;
	ChannelAuthorBindListener(ChannelActivity activity) {
		this.activity = activity;
	}
	@Override
	public void bind(View zhoubianView) {
		if (activity.type == 3) {
			zhoubianView.setVisibility(View.GONE);
		} else {
			zhoubianView.setVisibility(View.VISIBLE);
		}
	}
}

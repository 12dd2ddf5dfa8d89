/*
 * Mirror of ChannelAuthorBindListener: the bound view is visible only when the ChannelActivity
 * type is 3 and hidden for any other type.
 */
package com.privetix.android.activity;

import android.view.View;

import com.ralnevio.v4.adapter.StaggeredAdapter;

class ChannelGameBindListener implements StaggeredAdapter.GameBindListener {
	final ChannelActivity activity;
	ChannelGameBindListener(ChannelActivity activity) {
		this.activity = activity;
	}
	@Override
	public void bind(View zhoubianView) {
		if (activity.type == 3) {
			zhoubianView.setVisibility(View.VISIBLE);
		} else {
			zhoubianView.setVisibility(View.GONE);
		}
	}
}

/*
 * Sets the owning fragment's pendingRefresh flag, then opens the ZuihuiwanControl offer wall, so
 * the fragment reloads on resume.
 */
package com.ralnevio.v4.fragment;

import android.view.View;

import com.ralnevio.v4.ads.ZuihuiwanControl;

class ZuihuiwanClickListener implements View.OnClickListener {
	final CreditsTaskFragment owner;

	ZuihuiwanClickListener(CreditsTaskFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.pendingRefresh = true;
		ZuihuiwanControl.getInstance().showOffers(owner.getActivity());
	}
}

/*
 * Sets the owning fragment's pendingRefresh flag, then opens the ZhuqueControl offer wall, so the
 * fragment reloads on resume.
 */
package com.ralnevio.v4.fragment;

import android.view.View;

import com.ralnevio.v4.ads.ZhuqueControl;

class ZhuqueClickListener implements View.OnClickListener {
	final CreditsTaskFragment owner;

	ZhuqueClickListener(CreditsTaskFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.pendingRefresh = true;
		ZhuqueControl.getInstance().showOffers(owner.getActivity());
	}
}

/*
 * Sets the owning fragment's pendingRefresh flag, then opens the LimeiOfferWall offer wall, so the
 * fragment reloads on resume.
 */
package com.ralnevio.v4.fragment;

import android.view.View;

import com.ralnevio.v4.ads.LimeiOfferWall;

class LimeiClickListener implements View.OnClickListener {
	final CreditsTaskFragment owner;

	LimeiClickListener(CreditsTaskFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.pendingRefresh = true;
		LimeiOfferWall.getInstance().showOffers(owner.getActivity());
	}
}

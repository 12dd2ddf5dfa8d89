/*
 * Sets the owning fragment's pendingRefresh flag, then opens the MiDiOfferWall offer wall, so the
 * fragment reloads on resume.
 */
package com.ralnevio.v4.fragment;

import android.view.View;

import com.ralnevio.v4.ads.MiDiOfferWall;

class MiidiClickListener implements View.OnClickListener {
	final CreditsTaskFragment owner;

	MiidiClickListener(CreditsTaskFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.pendingRefresh = true;
		MiDiOfferWall.getInstance().showOffers(owner.getActivity());
	}
}

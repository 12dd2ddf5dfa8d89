package com.ralnevio.v4.fragment;

import android.view.View;

import com.ralnevio.v4.ads.CyrevanController;

class CyrevanClickListener implements View.OnClickListener {
	final CreditsTaskFragment owner;

	CyrevanClickListener(CreditsTaskFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		// The flag is set before showOffers, so returning from the Cyrevan wall triggers one
		// points-and-tasks refresh.
		owner.pendingRefresh = true;
		CyrevanController.getInstance().showOffers(owner.getActivity());
	}
}

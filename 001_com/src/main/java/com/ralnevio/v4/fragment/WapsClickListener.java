/*
 * Sets the owning fragment's pendingRefresh flag, then opens the WanpuManager offer wall with a
 * new OfferCallback, so the fragment reloads on resume.
 */
package com.ralnevio.v4.fragment;

import android.view.View;

import com.ralnevio.v4.ads.WanpuManager;
import com.ralnevio.v4.callback.OfferCallback;

class WapsClickListener implements View.OnClickListener {
	final CreditsTaskFragment owner;

	WapsClickListener(CreditsTaskFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.pendingRefresh = true;
		WanpuManager.getInstance().showOffers(owner.getActivity(), new OfferCallback());
	}
}

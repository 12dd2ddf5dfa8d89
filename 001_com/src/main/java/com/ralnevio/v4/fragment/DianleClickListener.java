/*
 * Sets the owning fragment's pendingRefresh flag, then opens the DianleController offer wall, so
 * the fragment reloads on resume.
 */
package com.ralnevio.v4.fragment;

import android.view.View;

import com.ralnevio.v4.ads.DianleController;

class DianleClickListener implements View.OnClickListener {
	final CreditsTaskFragment owner;

	DianleClickListener(CreditsTaskFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.pendingRefresh = true;
		DianleController.getInstance().showOffers(owner.getActivity());
	}
}

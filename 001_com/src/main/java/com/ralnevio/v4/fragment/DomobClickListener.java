/*
 * Sets the owning fragment's pendingRefresh flag, then opens the DomobController offer wall, so
 * the fragment reloads on resume.
 */
package com.ralnevio.v4.fragment;

import android.view.View;

import com.ralnevio.v4.ads.DomobController;

class DomobClickListener implements View.OnClickListener {
	final CreditsTaskFragment owner;

	DomobClickListener(CreditsTaskFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.pendingRefresh = true;
		DomobController.getInstance().showOffers(owner.getActivity());
	}
}

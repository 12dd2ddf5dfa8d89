/*
 * Sets the owning fragment's pendingRefresh flag, then opens the EscoreController offer wall, so
 * the fragment reloads on resume.
 */
package com.ralnevio.v4.fragment;

import android.view.View;

import com.ralnevio.v4.ads.EscoreController;

class EscoreClickListener implements View.OnClickListener {
	final CreditsTaskFragment owner;

	EscoreClickListener(CreditsTaskFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.pendingRefresh = true;
		EscoreController.getInstance().showOffers(owner.getActivity());
	}
}

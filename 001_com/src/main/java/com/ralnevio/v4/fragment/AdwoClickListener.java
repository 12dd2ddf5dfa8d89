/*
 * Sets the owning fragment's pendingRefresh flag, then opens the AdwoControl offer wall, so the
 * fragment reloads on resume.
 */
package com.ralnevio.v4.fragment;

import android.view.View;

import com.ralnevio.v4.ads.AdwoControl;

class AdwoClickListener implements View.OnClickListener {
	final CreditsTaskFragment owner;

	AdwoClickListener(CreditsTaskFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.pendingRefresh = true;
		AdwoControl.getInstance().showOffers(owner.getActivity());
	}
}

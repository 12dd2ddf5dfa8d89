/*
 * Sets the owning fragment's pendingRefresh flag, then opens the YoumiControl offer wall, so the
 * fragment reloads on resume.
 */
package com.ralnevio.v4.fragment;

import android.view.View;

import com.ralnevio.v4.ads.YoumiControl;

class YoumiClickListener implements View.OnClickListener {
	final CreditsTaskFragment owner;

	YoumiClickListener(CreditsTaskFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.pendingRefresh = true;
		YoumiControl.getInstance().showOffers(owner.getActivity());
	}
}

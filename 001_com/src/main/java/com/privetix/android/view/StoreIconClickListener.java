package com.privetix.android.view;

import android.view.View;

import com.ralnevio.v4.ad.AdManager;

/**
 * Opens the credits task wall, which the store icon stands for.
 */
class StoreIconClickListener implements View.OnClickListener {
	final ActionBarView actionBarView;

	StoreIconClickListener(ActionBarView actionBarView) {
		this.actionBarView = actionBarView;
	}

	@Override
	public void onClick(View v) {
		AdManager.getInstance().openCreditsTask(actionBarView.context);
	}
}

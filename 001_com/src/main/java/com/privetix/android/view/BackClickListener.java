package com.privetix.android.view;

import android.app.Activity;
import android.view.View;

/**
 * Runs the back listener that was set, or else finishes the screen that holds the bar.
 */
class BackClickListener implements View.OnClickListener {
	final ActionBarView actionBarView;

	BackClickListener(ActionBarView actionBarView) {
		this.actionBarView = actionBarView;
	}

	@Override
	public void onClick(View v) {
		if (actionBarView.backClickListener != null) {
			actionBarView.backClickListener.onClick(v);
		} else if (actionBarView.context instanceof Activity) {
			((Activity) actionBarView.context).finish();
		}
	}
}

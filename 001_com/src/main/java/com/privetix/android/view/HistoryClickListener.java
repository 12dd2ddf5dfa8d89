package com.privetix.android.view;

import android.content.Intent;
import android.view.View;

import com.privetix.android.activity.HistoryActivity;

/**
 * Opens the play history.
 */
class HistoryClickListener implements View.OnClickListener {
	final ActionBarView actionBarView;

	HistoryClickListener(ActionBarView actionBarView) {
		this.actionBarView = actionBarView;
	}

	@Override
	public void onClick(View v) {
		actionBarView.context.startActivity(new Intent(actionBarView.context, HistoryActivity.class));
	}
}

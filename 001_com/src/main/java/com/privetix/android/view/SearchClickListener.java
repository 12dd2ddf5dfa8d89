package com.privetix.android.view;

import android.content.Intent;
import android.view.View;

import com.privetix.android.activity.SearchKeyWordActivity;
import com.privetix.android.activity.SearchKeyWordActivity2;
import com.ralnevio.v4.ad.AppConfig;

/**
 * Opens the search screen, the new one when AppConfig.useNewSearch is set.
 */
class SearchClickListener implements View.OnClickListener {
	final ActionBarView actionBarView;

	SearchClickListener(ActionBarView actionBarView) {
		this.actionBarView = actionBarView;
	}

	@Override
	public void onClick(View v) {
		Class<?> screen = AppConfig.useNewSearch ? SearchKeyWordActivity2.class
				: SearchKeyWordActivity.class;
		actionBarView.context.startActivity(new Intent(actionBarView.context, screen));
	}
}

package com.privetix.android.activity;

import android.view.View;

class MainExitButtonClickListener implements android.view.View.OnClickListener {
	final MainActivity_RadioTab tab;

	MainExitButtonClickListener(MainActivity_RadioTab tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		// The exit button is hidden before the exit dialog shows.
		tab.exitButton.setVisibility(View.GONE);
		tab.showExitDialog();
	}

}

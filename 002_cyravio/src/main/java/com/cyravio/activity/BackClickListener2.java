package com.cyravio.activity;

import android.view.View;

/**
 * The app list's back button: leaves the list as the back key does.
 */
class BackClickListener2 implements View.OnClickListener {

	final AppWallAdListActivityLogic logic;

	BackClickListener2(AppWallAdListActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onClick(View v) {
		logic.onBackPressed(logic.context);
	}
}

package com.cyravio.activity;

import android.view.View;

/**
 * The detail page's back button: leaves the page as the back key does.
 */
class BackClickListener implements View.OnClickListener {

	final AdDetailActivityLogic logic;

	BackClickListener(AdDetailActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onClick(View v) {
		logic.onBackPressed(logic.context);
	}
}

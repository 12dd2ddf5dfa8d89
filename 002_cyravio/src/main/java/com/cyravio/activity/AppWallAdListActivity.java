package com.cyravio.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app wall's list of apps; AppWallAdListActivityLogic builds it.
 */
public class AppWallAdListActivity extends Activity {

	private final IAppWallAdListActivity logic = new AppWallAdListActivityLogic();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logic.onCreate(savedInstanceState, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		logic.onResume(this);
	}

	@Override
	protected void onPause() {
		logic.onPause(this);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		logic.onBackPressed(this);
	}

	@Override
	protected void onDestroy() {
		logic.onDestroy(this);
		super.onDestroy();
	}
}

package com.cyravio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * A full-screen ad; FullScreenActivityLogic builds it.
 */
public class FullScreenActivity extends Activity {

	private final IFullScreenActivity logic = new FullScreenActivityLogic();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logic.onCreate(savedInstanceState, this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		logic.onRestart(this);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return logic.onKeyDown(keyCode, event, this) || super.onKeyDown(keyCode, event);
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

package com.cyravio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The box: a grid of apps over the app; BoxDActivityLogic builds it.
 */
public class BoxDActivity extends Activity {

	private final IBoxDActivity logic = new BoxDActivityLogic();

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
	protected void onDestroy() {
		logic.onDestroy(this);
		super.onDestroy();
	}
}

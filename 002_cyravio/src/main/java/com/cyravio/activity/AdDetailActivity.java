package com.cyravio.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * An ad's detail page (its web page, or the app's native page with its download); AdDetailActivityLogic builds it.
 */
public class AdDetailActivity extends Activity {

	private final IAdDetailActivity logic = new AdDetailActivityLogic();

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
	public void onBackPressed() {
		logic.onBackPressed(this);
	}

	@Override
	protected void onDestroy() {
		logic.onDestroy(this);
		super.onDestroy();
	}
}

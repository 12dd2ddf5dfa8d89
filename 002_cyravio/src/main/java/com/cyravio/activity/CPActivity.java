package com.cyravio.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * An interstitial ad (view.AdView) over a dimmed screen; closing it ends the activity.
 */
public class CPActivity extends Activity {

	private final ICPActivity logic = new CPActivityLogic();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(logic.onCreate(savedInstanceState, this, new CPCloseListener(this)));
	}
}

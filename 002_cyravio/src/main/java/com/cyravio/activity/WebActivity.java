package com.cyravio.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows an ad's web page; WebActivityLogic builds it.
 */
public class WebActivity extends Activity {

	private final IWebActivity logic = new WebActivityLogic();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logic.onCreate(savedInstanceState, this);
	}
}

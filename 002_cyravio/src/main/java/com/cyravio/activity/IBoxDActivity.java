package com.cyravio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * What BoxDActivity hands to its logic.
 */
public interface IBoxDActivity {

	void onCreate(Bundle savedInstanceState, Activity activity);

	void onDestroy(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onRestart(Activity activity);

	boolean onKeyDown(int keyCode, KeyEvent event, Activity activity);
}

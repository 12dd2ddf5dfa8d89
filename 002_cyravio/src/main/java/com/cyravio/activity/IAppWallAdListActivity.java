package com.cyravio.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * What AppWallAdListActivity hands to its logic.
 */
public interface IAppWallAdListActivity {

	void onCreate(Bundle savedInstanceState, Activity activity);

	void onBackPressed(Activity activity);

	void onDestroy(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);
}

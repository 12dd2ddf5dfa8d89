package com.cyravio.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * What AdDetailActivity hands to its logic.
 */
public interface IAdDetailActivity {

	void onCreate(Bundle savedInstanceState, Activity activity);

	void onResume(Activity activity);

	void onBackPressed(Activity activity);

	void onDestroy(Activity activity);
}

package com.cyravio.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * What WebActivity hands to its logic.
 */
public interface IWebActivity {

	void onCreate(Bundle savedInstanceState, Activity activity);
}

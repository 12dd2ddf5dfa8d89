package com.cyravio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyravio.view.CloseListener;

/**
 * What CPActivity hands to its logic, which gives back the interstitial's view.
 */
public interface ICPActivity {

	View onCreate(Bundle savedInstanceState, Activity activity, CloseListener closeListener);
}

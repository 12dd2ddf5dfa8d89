/*
 * Click handler that only closes the settings activity, without setting a result.
 */
package com.privetix.android.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	
	final MySettingsActivity activity;
	
	FinishClickListener(MySettingsActivity settingsActivity){
		activity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

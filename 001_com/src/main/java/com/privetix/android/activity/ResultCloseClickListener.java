/*
 * Close-button handler that reports RESULT_OK to the calling activity and then finishes the web
 * screen.
 */
package com.privetix.android.activity;

import android.app.Activity;
import android.view.View;

class ResultCloseClickListener implements View.OnClickListener {
	
	final NormalWebActivity activity;
	
	ResultCloseClickListener(NormalWebActivity normalWebActivity){
		activity = normalWebActivity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}

/*
 * Closes the Paidan dialog it was built with whenever the attached view is tapped, and does
 * nothing else.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.view.View;

class PaidanDismissClickListener implements View.OnClickListener {
	final VideoDetailActivity_new activity;
	final Dialog dialog;
	
	PaidanDismissClickListener(VideoDetailActivity_new activity2, Dialog dialog2){
		activity = activity2;
		dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Handles the renew button of the expiry reminder dialog. It closes the dialog and requests the
 * skip-ad item, sending the result to a SkipAdItemCallback that reaches back to this listener's
 * activity.
 */
package com.ralnevio.v4.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class SkipAdClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Activity activity;
	final NoAdManager manager;
	
	SkipAdClickListener(NoAdManager manager, Dialog dialog, Activity activity){
		this.manager = manager;
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		manager.requestSkipAdItem(activity, new SkipAdItemCallback(this));
	}
}

/*
 * Click listener that dismisses the dialog supplied at construction; the stored activity reference
 * is never read by onClick.
 */
package com.privetix.android.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogListener implements OnClickListener {
	final VideoDetailActivity3 activity;
	final Dialog dialog;

	DismissDialogListener(VideoDetailActivity3 activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Click listener that dismisses only the dialog it was built with, the collect-coins dialog, which
 * DialogManager never stores in currentDialog.
 */
package com.ralnevio.v4.common;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements android.view.View.OnClickListener{
	final DialogManager dialogManager;
	final Dialog dialog;

	CancelDialogListener(DialogManager dialogManager, Dialog dialog){
		this.dialogManager = dialogManager;
		this.dialog = dialog;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

/*
 * Click handler that closes the dialog it was built with. Here it backs the cancel button of the
 * expiry reminder dialog.
 */
package com.ralnevio.v4.ad;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	final NoAdManager manager;
	final Dialog dialog;
	
	CancelDialogListener(NoAdManager manager, Dialog dialog){
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
	}

}

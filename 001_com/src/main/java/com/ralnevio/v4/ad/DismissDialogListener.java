/*
 * Click handler that closes the dialog it was built with. The exchange confirmation dialog
 * attaches it to its cancel button, so cancelling sends no request.
 */
package com.ralnevio.v4.ad;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final NoAdManager manager;
	final Dialog dialog;
	
	DismissDialogListener(NoAdManager manager, Dialog dialog){
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
	}

}

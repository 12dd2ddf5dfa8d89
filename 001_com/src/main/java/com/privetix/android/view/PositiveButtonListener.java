/*
 * Forwards a tap on the dialog's positive button to the builder's positiveListener with
 * BUTTON_POSITIVE, read at tap time; dismissing is left to that listener.
 */
package com.privetix.android.view;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener{

	final CustomDialog.Builder builder;
	final CustomDialog dialog;
	
	PositiveButtonListener(CustomDialog.Builder builder,CustomDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog,
				DialogInterface.BUTTON_POSITIVE);
	}

}

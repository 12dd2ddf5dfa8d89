/*
 * Forwards a tap on the dialog's negative button to the builder's negativeListener with
 * BUTTON_NEGATIVE, read at tap time; dismissing is left to that listener.
 */
package com.privetix.android.view;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener{

	final CustomDialog.Builder builder;
	final CustomDialog dialog;
	
	NegativeButtonListener(CustomDialog.Builder builder, CustomDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}

}

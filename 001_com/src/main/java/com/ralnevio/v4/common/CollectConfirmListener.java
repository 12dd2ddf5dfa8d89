/*
 * Confirm button of the collect-coins dialog: it dismisses that dialog first and then starts the
 * coin request through DialogManager.collectCoins, with the manager's context and the listener
 * that receives the awarded points.
 */
package com.ralnevio.v4.common;

import android.app.Dialog;
import android.view.View;

class CollectConfirmListener implements android.view.View.OnClickListener{
	final DialogManager dialogManager;
	final Dialog dialog;
	final DialogManager.OnCollectListener listener;
	
	CollectConfirmListener(DialogManager dialogManager, Dialog dialog, DialogManager.OnCollectListener listener){
		this.dialogManager = dialogManager;
		this.dialog = dialog;
		this.listener = listener;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialogManager.collectCoins(dialogManager.context, listener);
	}
}

/*
 * Handles clicks inside the main screen's exit dialog. Cancel just dismisses the dialog, and
 * confirm dismisses it and then exits the app.
 */
package com.privetix.android.activity;

import android.view.View;

import com.privetix.android.R;

class ExitDialogClickListener implements android.view.View.OnClickListener {
	final MainActivity_RadioTab tab;

	ExitDialogClickListener(MainActivity_RadioTab tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel_exit:
			tab.exitDialog.dismiss();
			break;
		case R.id.btn_confirm_exit:
			tab.exitDialog.dismiss();
			tab.exitApp();
			break;

		// Clicks from any other view are ignored.
		default:
			break;
		}
	}

}

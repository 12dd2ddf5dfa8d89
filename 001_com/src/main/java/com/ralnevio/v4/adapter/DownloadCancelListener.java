/*
 * Cancel button of the ad download dialog: it only dismisses the dialog, so the held ad action is
 * not resumed.
 */
package com.ralnevio.v4.adapter;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {

	final AdListAdapter adapter;

	DownloadCancelListener(AdListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

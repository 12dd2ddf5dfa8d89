/*
 * Confirm button of the ad download dialog: it dismisses the dialog, then resumes the pending ad
 * action through the holder captured when the dialog was built.
 */
package com.ralnevio.v4.adapter;

import android.content.DialogInterface;

import com.cyravio.core.IHolder;

class DownloadConfirmListener implements DialogInterface.OnClickListener {

	final AdListAdapter adapter;
	final IHolder holder;

	DownloadConfirmListener(AdListAdapter adapter, IHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		holder.executeNext();
	}

}

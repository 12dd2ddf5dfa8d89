package com.privetix.android.activity;

import android.view.View;

import com.privetix.android.R;

/**
 * OK starts the download, both buttons close the update screen.
 */
class UpdateHorClickListener implements View.OnClickListener {

	final UpdateActivityHor activity;

	UpdateHorClickListener(UpdateActivityHor activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			activity.startDownload();
		}
		activity.finish();
	}
}

package com.privetix.android.activity;

import android.view.View;

class ComplainBackClickListener implements View.OnClickListener {
	final ComplainActivity2 activity;

	ComplainBackClickListener(ComplainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

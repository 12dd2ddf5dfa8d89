package com.privetix.android.activity;

import android.view.View;

class CreditsBackClickListener implements View.OnClickListener {
	final CreditsTaskActivity activity;

	CreditsBackClickListener(CreditsTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

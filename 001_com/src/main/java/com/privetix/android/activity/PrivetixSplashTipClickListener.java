package com.privetix.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * The older splash's no-network tip: opens the network settings and hides the tip; the splash
 * checks again when it resumes.
 */
class PrivetixSplashTipClickListener implements View.OnClickListener {
	final PrivetixSplashHandler handler;

	PrivetixSplashTipClickListener(PrivetixSplashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
		handler.activity.tipView.setVisibility(View.GONE);
	}
}

package com.cyravio.activity;

import android.content.Intent;
import android.view.View;

/**
 * "打开" on the detail page of an installed app: starts the app.
 */
class OpenAppClickListener implements View.OnClickListener {

	final AdDetailActivityLogic logic;

	OpenAppClickListener(AdDetailActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onClick(View v) {
		Intent intent = logic.context.getPackageManager().getLaunchIntentForPackage(logic.adInfo.getPackageName());
		if (intent != null) {
			logic.context.startActivity(intent);
		}
	}
}

package com.cyravio.activity;

import android.view.View;

/**
 * "请检查您的网络配置" under a failed hot-app list: loads the list again.
 */
class RetryClickListener implements View.OnClickListener {

	final AdDetailActivityLogic logic;

	RetryClickListener(AdDetailActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onClick(View v) {
		logic.hotRelativeLayout.removeAllViews();
		logic.loadHotAd();
	}
}

/*
 * Starts the coin-collection request once the user confirms the dialog opened by
 * MissionCoinsClickListener, passing the application context, and hands the result to
 * CollectCoinsResultListener.
 */
package com.privetix.android.lib.mvp.activity;

import com.ralnevio.v4.common.DialogManager;
import com.ralnevio.v4.common.UserInfoUtils;

class CollectCoinsConfirmListener implements
		DialogManager.OnConfirmListener {

	CollectCoinsConfirmListener(MissionCoinsClickListener parent) {
		this.parent = parent;
	}

	final MissionCoinsClickListener parent;

	@Override
	public void onConfirm() {
		UserInfoUtils.getInstance().sendPoint(parent.activity.getApplicationContext(), new CollectCoinsResultListener(this));
	}
}

/*
 * Receives the result code of the sendPoint request started by CollectCoinsConfirmListener, and
 * keeps that listener as its parent.
 */
package com.privetix.android.lib.mvp.activity;

import com.ralnevio.v4.common.UserInfoUtils;

class CollectCoinsResultListener implements
		UserInfoUtils.SendPointListener {

	CollectCoinsResultListener(CollectCoinsConfirmListener parent) {
		this.parent = parent;
	}

	final CollectCoinsConfirmListener parent;

	@Override
	public void onResult(int result) {
	}
}

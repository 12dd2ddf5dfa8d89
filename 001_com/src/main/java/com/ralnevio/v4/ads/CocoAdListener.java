package com.ralnevio.v4.ads;

import android.util.Log;

import com.privetix.third.cocoad.CcExp;
import com.privetix.third.cocoad.CcLis;

/**
 * Shows the controller's pop ad as soon as it has been received.
 */
class CocoAdListener implements CcLis {
	final CocoAdController owner;

	CocoAdListener(CocoAdController controller) {
		owner = controller;
	}

	@Override
	public void onReceiveAd() {
		try {
			owner.popAd.show2(owner.activity, 0.9, null);
		} catch (CcExp e) {
			Log.w("CocoAdController", "pop ad not shown: " + e.getErrorMsg());
		}
	}

	@Override
	public void onPresentScreen() {
	}

	@Override
	public void onDismissScreen() {
	}

	@Override
	public void onFailedToReceiveAd(CcExp exp) {
		Log.w("CocoAdController", "no pop ad: " + exp.getErrorCode() + " " + exp.getErrorMsg());
	}
}

package com.privetix.android.activity;

import android.view.View;

import com.ralnevio.v4.ad.SafeGuardManager;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.util.ConfigLoader;

import org.apache.http.Header;

/**
 * Once the permission check is answered, loads the start configuration (tabs, menu rows, ad
 * slots). Whether it arrives or not, the tip goes, the own start ad is looked up and the splash
 * picks its ad source; without tabs it then ends on the no-network tip.
 */
class SafeGuardCallback implements SafeGuardManager.Callback, DataLoader.ResponseListener {
	final SplashHandler handler;

	SafeGuardCallback(SplashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCheckComplete() {
		ConfigLoader.getInstance().reload(handler.activity, this);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		onConfigAnswered();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		onConfigAnswered();
	}

	private void onConfigAnswered() {
		PrivetixSplashActivity2 activity = handler.activity;
		activity.tipView.startAnimation(activity.dismissAnimation);
		activity.tipView.setVisibility(View.GONE);
		activity.hasGuanFangAD = activity.loadAdConfig();
		activity.guanFangADChecked = true;
		activity.showAd();
	}
}

package com.cyravio.activity;

import android.app.Activity;

import com.cyravio.model.bean.AppWallAdInfo;

import java.util.List;

/**
 * The box's ads have loaded: the box shows them; without ads it closes.
 */
public class BoxInitCallback {

	final BoxDActivityLogic logic;
	final Activity activity;

	BoxInitCallback(BoxDActivityLogic logic, Activity activity) {
		this.logic = logic;
		this.activity = activity;
	}

	/** The loaded ads, or null when they did not load. */
	public void onAdsLoaded(List<AppWallAdInfo> ads) {
		if (ads == null || ads.isEmpty()) {
			activity.finish();
			return;
		}
		logic.list = ads;
		logic.initLayout(activity);
	}
}

package com.cyravio.core;

import com.cyravio.activity.BoxInitCallback;
import com.cyravio.model.bean.AppWallAdInfo;

import java.util.List;

/**
 * Hands the box's loaded ads to its callback on the main thread.
 */
class BoxResultTask implements Runnable {

	final BoxInitCallback callback;
	final List<AppWallAdInfo> ads;

	BoxResultTask(BoxInitCallback callback, List<AppWallAdInfo> ads) {
		this.callback = callback;
		this.ads = ads;
	}

	@Override
	public void run() {
		callback.onAdsLoaded(ads);
	}
}

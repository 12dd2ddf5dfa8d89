// The full-screen ad network behind this wrapper is not joined: it shows no ad, and the splash moves on after its timeout.
package com.ralnevio.v4.ads;

import android.app.Activity;

public class FullScreenAdManager {

	private static FullScreenAdManager instance;

	public static synchronized FullScreenAdManager getInstance() {
		if (instance == null) {
			instance = new FullScreenAdManager();
		}
		return instance;
	}

	/**
	 * @param callback the splash's ad-source callback, told when an ad is shown
	 */
	public void showAd(Activity activity, Object callback) {
	}
}

// The pop-ad network behind this wrapper is not joined: it loads and shows no pop ad.
package com.ralnevio.v4.sdk;

import android.app.Activity;

public class PopAdControl {

	private static PopAdControl instance;

	public static synchronized PopAdControl getInstance() {
		if (instance == null) {
			instance = new PopAdControl();
		}
		return instance;
	}

	/**
	 * @param show whether the ad is shown as soon as it is loaded
	 */
	public void loadPopAd(Activity activity, boolean show) {
	}
}

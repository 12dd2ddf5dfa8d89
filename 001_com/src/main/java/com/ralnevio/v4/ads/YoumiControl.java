// The Youmi ad network behind this wrapper is not joined: it shows no offer wall or pop ad and reports no points.
package com.ralnevio.v4.ads;

import android.app.Activity;
import android.content.Context;

public class YoumiControl extends OfferWallControl {

	private static YoumiControl instance;

	public static synchronized YoumiControl getInstance() {
		if (instance == null) {
			instance = new YoumiControl();
		}
		return instance;
	}

	public void init2(Context context) {
	}

	public void initSdk(Activity activity) {
	}

	/**
	 * @return whether a pop ad waits to be shown on exit: never, as no ad is loaded
	 */
	public boolean isPopAdReady(Activity activity) {
		return false;
	}

	public void preloadAd(Activity activity) {
	}

	public void showPopAd(Context context) {
	}

	public void releaseOfferWall2(Context context) {
	}
}

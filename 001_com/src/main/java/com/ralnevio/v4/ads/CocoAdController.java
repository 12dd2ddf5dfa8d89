// The Coco ad network behind this wrapper is not joined: it shows no pop ad.
package com.ralnevio.v4.ads;

import android.app.Activity;

public class CocoAdController {

	private static CocoAdController instance;

	/** Share of the random pop ads, in percent. */
	public int rate;

	public static synchronized CocoAdController getInstance() {
		if (instance == null) {
			instance = new CocoAdController();
		}
		return instance;
	}

	public void showPopAd(Activity activity) {
	}
}

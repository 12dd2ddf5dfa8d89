// The Escore ad network behind this wrapper is not joined: it shows no offer wall or pop ad and reports no points.
package com.ralnevio.v4.ads;

import android.app.Activity;

public class EscoreController extends OfferWallControl {

	private static EscoreController instance;

	public static synchronized EscoreController getInstance() {
		if (instance == null) {
			instance = new EscoreController();
		}
		return instance;
	}

	public void showPopAd(Activity activity) {
	}
}

// The Limei ad network behind this wrapper is not joined: it shows no offer wall or ad and reports no points.
package com.ralnevio.v4.ads;

import android.app.Activity;

public class LimeiOfferWall extends OfferWallControl {

	private static LimeiOfferWall instance;

	public static synchronized LimeiOfferWall getInstance() {
		if (instance == null) {
			instance = new LimeiOfferWall();
		}
		return instance;
	}

	public void refreshWall(Activity activity) {
	}
}

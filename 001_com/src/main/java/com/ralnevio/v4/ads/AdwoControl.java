// The Adwo offer wall behind this wrapper is not joined: it shows no wall and reports no points.
package com.ralnevio.v4.ads;

public class AdwoControl extends OfferWallControl {

	private static AdwoControl instance;

	public static synchronized AdwoControl getInstance() {
		if (instance == null) {
			instance = new AdwoControl();
		}
		return instance;
	}

	public void dismissProgressDialog() {
	}
}

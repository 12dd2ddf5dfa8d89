// The Zhuque offer wall behind this wrapper is not joined: it shows no wall and reports no points.
package com.ralnevio.v4.ads;

public class ZhuqueControl extends OfferWallControl {

	private static ZhuqueControl instance;

	public static synchronized ZhuqueControl getInstance() {
		if (instance == null) {
			instance = new ZhuqueControl();
		}
		return instance;
	}
}

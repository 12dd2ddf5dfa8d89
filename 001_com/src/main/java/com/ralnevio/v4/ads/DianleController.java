// The Dianle offer wall behind this wrapper is not joined: it shows no wall and reports no points.
package com.ralnevio.v4.ads;

public class DianleController extends OfferWallControl {

	private static DianleController instance;

	public static synchronized DianleController getInstance() {
		if (instance == null) {
			instance = new DianleController();
		}
		return instance;
	}
}

// The Cyrevan offer wall behind this wrapper is not joined: it shows no wall and reports no points.
package com.ralnevio.v4.ads;

public class CyrevanController extends OfferWallControl {

	private static CyrevanController instance;

	public static synchronized CyrevanController getInstance() {
		if (instance == null) {
			instance = new CyrevanController();
		}
		return instance;
	}
}

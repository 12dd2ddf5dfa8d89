// The Domob offer wall behind this wrapper is not joined: it shows no wall and reports no points.
package com.ralnevio.v4.ads;

public class DomobController extends OfferWallControl {

	private static DomobController instance;

	public static synchronized DomobController getInstance() {
		if (instance == null) {
			instance = new DomobController();
		}
		return instance;
	}
}

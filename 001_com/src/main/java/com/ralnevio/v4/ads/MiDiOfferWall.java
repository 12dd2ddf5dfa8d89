// The Miidi offer wall behind this wrapper is not joined: it shows no wall and reports no points.
package com.ralnevio.v4.ads;

public class MiDiOfferWall extends OfferWallControl {

	private static MiDiOfferWall instance;

	public static synchronized MiDiOfferWall getInstance() {
		if (instance == null) {
			instance = new MiDiOfferWall();
		}
		return instance;
	}
}

// The Zhuque offers wall (com.dalvorio): the credits screen's zhuque task opens it.
package com.ralnevio.v4.ads;

import android.app.Activity;

import com.dalvorio.Utils.DalvorioUtils;

public class ZhuqueControl extends OfferWallControl {

	private static ZhuqueControl instance;

	public static synchronized ZhuqueControl getInstance() {
		if (instance == null) {
			instance = new ZhuqueControl();
		}
		return instance;
	}

	/**
	 * Starts the wall's SDK with the manifest's ZHUQUE_OW_APP_ID and opens its offers wall.
	 */
	public void showOffers(Activity activity) {
		DalvorioUtils.init(activity);
		DalvorioUtils.showOffersWall(activity);
	}
}

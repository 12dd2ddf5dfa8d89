// The Domob offer wall: its data API (com.privetix.third.offerwall) is joined; the SDK's code holds no wall screen.
package com.ralnevio.v4.ads;

import android.app.Activity;

import com.privetix.android.base.PrivetixApplication;
import com.privetix.third.offerwall.OfferwallManager;

public class DomobController extends OfferWallControl {

	private static DomobController instance;

	public static synchronized DomobController getInstance() {
		if (instance == null) {
			instance = new DomobController();
		}
		return instance;
	}

	/**
	 * Asks the Domob data API for the wall configuration, then its offers, then the user's points
	 * (DomobConfigCallback, DomobOffersCallback, DomobPointsCallback), and tells the user what it
	 * found.
	 */
	public void showOffers(Activity activity) {
		OfferwallManager manager = OfferwallManager.getInstance(activity);
		if (PrivetixApplication.currentUserInfo != null) {
			manager.setUserId(PrivetixApplication.currentUserInfo.bid);
		}
		manager.checkConfig(new DomobConfigCallback(activity));
	}
}

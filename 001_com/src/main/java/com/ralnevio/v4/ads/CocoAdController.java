// The Coco (PunchBox) ad network: a random pop ad is cocoad's DisplayAd, loaded and then shown as its pop-up.
package com.ralnevio.v4.ads;

import android.app.Activity;

import com.privetix.third.cocoad.AdEventRequest;
import com.privetix.third.cocoad.DisplayAd;

public class CocoAdController {

	private static CocoAdController instance;

	/** Share of the random pop ads, in percent. */
	public int rate;

	/** The pop ad last asked for; the next one replaces it. */
	DisplayAd popAd;

	Activity activity;

	public static synchronized CocoAdController getInstance() {
		if (instance == null) {
			instance = new CocoAdController();
		}
		return instance;
	}

	/**
	 * Loads a pop ad (publisher id from the manifest's meta-data cyledor_publisherid); once it has
	 * been received, CocoAdListener shows it with its close button and countdown.
	 */
	public void showPopAd(Activity activity) {
		if (popAd != null) {
			popAd.onDestroy();
		}
		this.activity = activity;
		popAd = new DisplayAd(null, activity);
		popAd.setCloseMode(3);
		popAd.setListener(new CocoAdListener(this));
		popAd.loadAd(new AdEventRequest());
	}
}

// The Zuihuiwan offer wall behind this wrapper is not joined: it shows no wall and reports no points.
package com.ralnevio.v4.ads;

import org.json.JSONObject;

public class ZuihuiwanControl extends OfferWallControl {

	private static ZuihuiwanControl instance;

	public static synchronized ZuihuiwanControl getInstance() {
		if (instance == null) {
			instance = new ZuihuiwanControl();
		}
		return instance;
	}

	/** The text of the wall's enter button. */
	public String callToAction;

	@Override
	public void loadConfig(JSONObject config) {
		super.loadConfig(config);
		callToAction = config.optString("callToAction");
	}
}

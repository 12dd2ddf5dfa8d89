// The Youdao ad network behind this wrapper is not joined: there is no splash ad to click.
package com.ralnevio.v4.ads;

import android.view.View;

public class YoudaoAdProvider {

	private static YoudaoAdProvider instance;

	/** Acts on a click on the splash ad; none while no ad is loaded. */
	public View.OnClickListener clickListener;

	public static synchronized YoudaoAdProvider getInstance() {
		if (instance == null) {
			instance = new YoudaoAdProvider();
		}
		return instance;
	}
}

// The Wanpu ad network behind this wrapper is not joined: it shows no offer wall, pop ad or banner and reports no points.
package com.ralnevio.v4.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.ralnevio.v4.callback.OfferCallback;

public class WanpuManager extends OfferWallControl {

	private static WanpuManager instance;

	public static synchronized WanpuManager getInstance() {
		if (instance == null) {
			instance = new WanpuManager();
		}
		return instance;
	}

	public void showOffers(Context context, OfferCallback callback) {
		showOffers(context);
	}

	public void showPopAd2(Activity activity) {
	}

	public void showBannerAd2(Context context, LinearLayout layout) {
	}
}

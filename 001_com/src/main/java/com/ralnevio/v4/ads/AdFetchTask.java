package com.ralnevio.v4.ads;

import android.content.Context;
import android.util.Log;

import com.cyravio.core.DiyAdBusiness;

import java.io.IOException;

/**
 * Fetches the bayi ads from the ad server into SplashAdManager; on failure it stays not loaded.
 */
class AdFetchTask implements Runnable {

	final SplashAdManager manager;
	final Context context;

	AdFetchTask(SplashAdManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			manager.ads = DiyAdBusiness.getInstance().loadAds(context);
			manager.loaded = true;
		} catch (IOException e) {
			Log.w("SplashAdManager", "bayi ads not loaded: " + e);
		}
	}
}

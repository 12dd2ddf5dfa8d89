package com.privetix.android.base;

import android.content.Context;

import com.ralnevio.v4.ad.Logger;

/**
 * Started once by the application when AppConfig2.enabled is set. It has nothing of its own to
 * start: the push, social, image and game hall parts are started by the application itself.
 */
public class AppInitializer {

	private static AppInitializer instance;

	public static synchronized AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	public void init(Context context) {
		Logger.info("AppInitializer", "init " + context.getPackageName());
	}
}

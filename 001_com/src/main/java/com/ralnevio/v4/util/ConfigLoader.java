package com.ralnevio.v4.util;

import android.content.Context;

import com.privetix.android.base.PrivetixApplication;
import com.ralnevio.v4.http.HttpUtils;
import com.ralnevio.v4.net.DataLoader;

/**
 * Loads the app's start configuration again: the tabs, the drawer, the download list and the ad
 * settings.
 */
public class ConfigLoader {

	private static ConfigLoader instance;

	public static ConfigLoader getInstance() {
		if (instance == null) {
			instance = new ConfigLoader();
		}
		return instance;
	}

	/**
	 * The reply is parsed before it goes on to the callback, which may be null.
	 */
	public void reload(Context context, DataLoader.ResponseListener callback) {
		HttpUtils.get(PrivetixApplication.appInitUrl, null, new ConfigLoadResponseHandler(this, callback));
	}
}

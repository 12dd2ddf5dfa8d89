package com.ralnevio.v4.ads;

import android.content.Context;

/**
 * The Youmi offer wall's wrapper, started with the application.
 */
public class YoumiControl {

	private static YoumiControl instance;

	public static synchronized YoumiControl getInstance() {
		if (instance == null) {
			instance = new YoumiControl();
		}
		return instance;
	}

	public void init2(Context context) {
	}
}

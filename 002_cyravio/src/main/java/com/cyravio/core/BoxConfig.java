package com.cyravio.core;

import android.content.Context;

/**
 * The box's texts.
 */
public class BoxConfig {

	private static BoxConfig instance;

	public static synchronized BoxConfig getInstance() {
		if (instance == null) {
			instance = new BoxConfig();
		}
		return instance;
	}

	/** The box's title. */
	public String getHotText(Context context) {
		return "热门应用";
	}
}

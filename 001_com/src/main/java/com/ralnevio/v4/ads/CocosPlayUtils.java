package com.ralnevio.v4.ads;

import android.content.Context;

/**
 * The game hall's starter, called when the application is created.
 */
public class CocosPlayUtils {

	public static void initCocosPlay(Context context) {
	}
}

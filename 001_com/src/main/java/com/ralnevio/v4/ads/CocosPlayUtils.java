// The CocosPlay game hall behind this wrapper is not joined: it loads no game SDK and opens no hall.
package com.ralnevio.v4.ads;

import android.content.Context;

public class CocosPlayUtils {

	public static void initCocosPlay(Context context) {
	}

	public static void openGameHall(Context context) {
	}
}

package com.ralnevio.v4.ads;

import android.app.Activity;

/**
 * The push service's hooks; onAppExit runs when the last activity is finished on exit.
 */
public class PushSetup {

	public static void onAppExit(Activity activity) {
	}
}

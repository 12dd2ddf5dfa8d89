// The share platforms behind this wrapper are not joined: it registers no platform.
package com.ralnevio.v4.ads;

import android.app.Activity;

public class ShareInitializer {

	public static void init(Activity activity) {
	}
}

// The push service behind this wrapper is not joined: it registers nothing and delivers no messages.
package com.ralnevio.v4.ads;

import android.content.Context;

public class PushSetup {

	public static void init() {
	}

	public static void init(Context context) {
	}

	public static void onAppExit(Context context) {
	}

	public static void shutdown(Context context) {
	}
}

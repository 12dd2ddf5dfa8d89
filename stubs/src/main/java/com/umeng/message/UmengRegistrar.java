/*
 * Stand-in for Umeng push's UmengRegistrar: the device is never registered with a push service, so the
 * registration id is empty.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	private UmengRegistrar() {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}
}

/*
 * Stand-in for Umeng push's UmengRegistrar: the registration id that PushAgent.enable gave the device
 * (empty before).
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	private UmengRegistrar() {
	}

	public static String getRegistrationId(Context context) {
		return PushAgent.registrationId;
	}
}

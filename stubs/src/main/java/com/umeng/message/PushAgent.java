/*
 * Stand-in for Umeng push's PushAgent: no push service is reached, so no message reaches the handlers
 * the app sets and registration never completes.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
	}

	public void onAppStart() {
	}

	public void enable(IUmengRegisterCallback callback) {
	}
}

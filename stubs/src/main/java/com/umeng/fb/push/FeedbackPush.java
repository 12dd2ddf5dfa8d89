/*
 * Stand-in for Umeng feedback's FeedbackPush (com.umeng.fb.push.FeedbackPush): with no feedback server,
 * no push carries a developer's reply, so every message is left to the app.
 */
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {
	private static FeedbackPush instance;

	private FeedbackPush() {
	}

	public static synchronized FeedbackPush getInstance(Context context) {
		if (instance == null) {
			instance = new FeedbackPush();
		}
		return instance;
	}

	public void init(boolean enabled) {
	}

	public boolean dealFBMessage(FBMessage message) {
		return false;
	}
}

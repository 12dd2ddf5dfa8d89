/*
 * Stand-in for Umeng feedback's FeedbackAgent (com.umeng.fb.FeedbackAgent): hands out the one conversation,
 * kept on the device.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public Conversation getDefaultConversation() {
		return new Conversation(context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE));
	}
}

/*
 * Stand-in for Umeng feedback's FBMessage (com.umeng.fb.push.FBMessage): a push payload offered to
 * feedback.
 */
package com.umeng.fb.push;

public class FBMessage {
	final String payload;

	public FBMessage(String payload) {
		this.payload = payload;
	}
}

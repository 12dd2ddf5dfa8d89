/*
 * Stand-in for Umeng push's UmengNotificationClickHandler: the hook the app overrides for a tapped custom
 * action.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}

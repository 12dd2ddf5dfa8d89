/*
 * Stand-in for Umeng push's UmengMessageHandler: the hooks the app overrides, with a plain notification
 * (title and text, the app's icon) as the default.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	public Notification getNotification(Context context, UMessage msg) {
		return new Notification.Builder(context)
				.setSmallIcon(getSmallIconId(context, msg))
				.setContentTitle(msg.title)
				.setContentText(msg.text)
				.build();
	}

	public Bitmap getLargeIcon(Context context, UMessage msg) {
		return null;
	}

	public int getSmallIconId(Context context, UMessage msg) {
		return context.getApplicationInfo().icon;
	}
}

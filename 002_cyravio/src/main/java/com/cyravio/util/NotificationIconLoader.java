package com.cyravio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a notice's icon and shows the notice again with it; without the icon the notice stays as
 * it is.
 */
class NotificationIconLoader implements Runnable {

	final NotificationBuilder builder;
	final Context context;
	final String iconUrl;
	final int id;

	NotificationIconLoader(NotificationBuilder builder, Context context, String iconUrl, int id) {
		this.builder = builder;
		this.context = context;
		this.iconUrl = iconUrl;
		this.id = id;
	}

	@Override
	public void run() {
		try {
			InputStream in = new URL(iconUrl).openStream();
			Bitmap icon;
			try {
				icon = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			if (icon != null) {
				builder.largeIcon = icon;
				builder.notify(context, id);
			}
		} catch (IOException e) {
			LogUtil.log("notification icon not loaded: " + e);
		}
	}
}

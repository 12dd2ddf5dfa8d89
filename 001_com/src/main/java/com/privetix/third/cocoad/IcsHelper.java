package com.privetix.third.cocoad;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

/**
 * As HoneycombHelper, with the download's progress.
 */
public class IcsHelper {

	public static Notification build(Context context, Notification n, CharSequence title, CharSequence text,
			CharSequence info, RemoteViews tickerView, int number, PendingIntent contentIntent,
			PendingIntent fullScreenIntent, Bitmap largeIcon, int progressMax, int progress, boolean indeterminate) {
		return HoneycombHelper.builder(context, n, title, text, info, tickerView, number, contentIntent,
				fullScreenIntent, largeIcon).setProgress(progressMax, progress, indeterminate).build();
	}
}

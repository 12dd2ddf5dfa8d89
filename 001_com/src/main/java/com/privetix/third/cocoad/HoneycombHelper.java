package com.privetix.third.cocoad;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

/**
 * Builds a notification with the platform's Notification.Builder from NotificationBuilder's fields.
 */
public class HoneycombHelper {

	public static Notification build(Context context, Notification n, CharSequence title, CharSequence text,
			CharSequence info, RemoteViews tickerView, int number, PendingIntent contentIntent,
			PendingIntent fullScreenIntent, Bitmap largeIcon) {
		return builder(context, n, title, text, info, tickerView, number, contentIntent, fullScreenIntent, largeIcon)
				.build();
	}

	static Notification.Builder builder(Context context, Notification n, CharSequence title, CharSequence text,
			CharSequence info, RemoteViews tickerView, int number, PendingIntent contentIntent,
			PendingIntent fullScreenIntent, Bitmap largeIcon) {
		return new Notification.Builder(context).setWhen(n.when).setSmallIcon(n.icon).setContent(n.contentView)
				.setTicker(n.tickerText, tickerView).setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
				.setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0).setContentTitle(title)
				.setContentText(text).setContentInfo(info).setContentIntent(contentIntent)
				.setDeleteIntent(n.deleteIntent)
				.setFullScreenIntent(fullScreenIntent, (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
				.setLargeIcon(largeIcon).setNumber(number);
	}
}

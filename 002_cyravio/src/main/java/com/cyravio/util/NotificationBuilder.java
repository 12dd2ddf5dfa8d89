package com.cyravio.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.cyravio.thread.pool.TaskExecutor;

/**
 * A status-bar notice of an ad. The icon named by URL is fetched after the notice shows, which is
 * then shown again with it.
 */
public class NotificationBuilder {

	private static final String CHANNEL_ID = "cyravio";

	private String title;
	private String content;
	private int icon;
	private String iconUrl;
	private long when;
	private PendingIntent intent;
	Bitmap largeIcon;

	public NotificationBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public NotificationBuilder setContent(String content) {
		this.content = content;
		return this;
	}

	public NotificationBuilder setIcon(int icon) {
		this.icon = icon;
		return this;
	}

	public NotificationBuilder setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	public NotificationBuilder setWhen(long when) {
		this.when = when;
		return this;
	}

	public NotificationBuilder setIntent(PendingIntent intent) {
		this.intent = intent;
		return this;
	}

	public NotificationBuilder build() {
		return this;
	}

	public void show(Context context, int id) {
		notify(context, id);
		if (iconUrl != null && iconUrl.startsWith("http")) {
			TaskExecutor.execute(new NotificationIconLoader(this, context, iconUrl, id));
		}
	}

	final void notify(Context context, int id) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(icon).setContentTitle(title).setContentText(content).setWhen(when)
				.setContentIntent(intent).setAutoCancel(true);
		if (largeIcon != null) {
			builder.setLargeIcon(largeIcon);
		}
		manager.notify(id, builder.build());
	}
}

package com.cyravio.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.cyravio.model.bean.AdInfo;

/**
 * An ad's notice in the status bar: its app's name and slogan, opening the intent when tapped.
 */
public class NotificationHelper {

	/** Shows the notice of the ad of this type; withIcon also fetches the ad's icon for it. */
	public static void showNotification(Context context, int adType, AdInfo adInfo, int id, PendingIntent intent,
			boolean withIcon) {
		new NotificationBuilder().setTitle(adInfo.getAppName()).setContent(adInfo.getRecommend())
				.setIcon(android.R.drawable.ic_menu_share).setIconUrl(withIcon ? adInfo.getIcon() : null)
				.setWhen(TimeUtils.currentTime()).setIntent(intent).build().show(context, id);
	}

	public static void cancel(Context context, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}
}

/*
 * Customizes how incoming push messages are handled. dealWithCustomMessage first offers the custom
 * payload to the feedback push service. Only if that returns false does it track the click and
 * then either show a notification that opens the splash activity or hand the message to the
 * application. The notification path is taken when the application reports its data as empty.
 * getNotification builds a custom RemoteViews layout for builder id 1 and uses the library default
 * for any other id.
 */
package com.privetix.android.base;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.privetix.android.R;
import com.privetix.android.activity.PrivetixSplashActivity2;
import com.umeng.message.entity.UMessage;
import com.umeng.fb.push.FBMessage;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.UmengMessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PrivetixPushHandler extends UmengMessageHandler {
	final PrivetixApplication application;

	PrivetixPushHandler( PrivetixApplication application) {
		this.application = application;
	}

	@Override
	public void dealWithCustomMessage(final Context context,
			final UMessage msg) {
		FBMessage mfbMessage = new FBMessage(msg.custom);
		if (!FeedbackPush.getInstance(application.getApplicationContext()).dealFBMessage(mfbMessage)) {
			// Click tracking is posted to the main looper before the payload is parsed, so it
			// still runs when parsing fails.
			new Handler(application.getMainLooper()).post(new PushClickTask(this, msg));
			System.out.println("消息来临");
			try {
				// With empty application data, the whole payload travels as the msgData extra to
				// the splash activity instead of being acted on here.
				if (application.isDataEmpty()) {
					System.out.println("先启动应用  再启动推送动作");
					JSONObject jsonObject = new JSONObject(msg.custom);
					int giveAction = jsonObject.optInt("action", 1);
					String title = jsonObject.optString("title");
					String content = jsonObject.optString("content");
					// optInt returns 0 when remind is missing, and optString returns an empty
					// string for a missing title or content.
					int remind = jsonObject.optInt("remind");
					
					
					Intent intent = new Intent(context,
							PrivetixSplashActivity2.class);
					// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Context that
					// may not be an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("msgData", msg.custom);
					application.showNotification(context, intent,
							PrivetixSplashActivity2.class, title, content, remind,
							msg);
				} else {
					application.handlePushMessage(context, msg);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public Notification getNotification(Context context,
			UMessage msg) {
		int builder_id = msg.builderId;
		Notification myNotification;
		switch (builder_id) {
		case 1:
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);
			RemoteViews myNotificationView = new RemoteViews(
					context.getPackageName(), R.layout.notification_view);
			myNotificationView.setTextViewText(R.id.notification_title,
					msg.title);
			myNotificationView.setTextViewText(R.id.notification_text,
					msg.text);
			myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
					getLargeIcon(context, msg));
			myNotificationView.setImageViewResource(
					R.id.notification_small_icon, getSmallIconId(context, msg));
			builder.setContent(myNotificationView);
			builder.setSmallIcon(getSmallIconId(context, msg));
			myNotification = builder.getNotification();

			// The custom view is assigned to contentView on the built notification as well as
			// passed through setContent.
			myNotification.contentView = myNotificationView;
			break;
		default:
			myNotification = super.getNotification(context, msg);
			break;
		}
		return myNotification;
	}
};

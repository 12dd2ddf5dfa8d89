/*
 * Stand-in for Umeng push's PushAgent. It keeps the handlers that the app sets, registers the device at
 * once (enable), and takes the messages that the stand-in push server is sent (com.privetix.standin.
 * PushChannel, in the same JVM): each goes to the handlers on the main thread, a "custom" message
 * (display_type) to the message handler's dealWithCustomMessage, any other shown as the message
 * handler's notification, whose tap calls the click handler's dealWithCustomAction.
 */
package com.umeng.message;

import android.app.NotificationManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.privetix.standin.PushChannel;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAgent implements PushChannel.Receiver {
	private static final String CLICK = "com.umeng.message.standin.CLICK";
	private static PushAgent instance;
	static String registrationId = "";

	private final Context context;
	private final Handler mainThread = new Handler(Looper.getMainLooper());
	UmengMessageHandler messageHandler = new UmengMessageHandler();
	UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
	private int notifications;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
		this.context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					clickHandler.dealWithCustomAction(context, new UMessage(new JSONObject(intent.getStringExtra("message"))));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new IntentFilter(CLICK), Context.RECEIVER_NOT_EXPORTED);
	}

	public static synchronized PushAgent getInstance(Context context) {
		// one agent per application (a host that creates the application again gets a new one)
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushAgent(context);
			PushChannel.register(instance);
		}
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public void onAppStart() {
	}

	/** Registers the device: the callback gets its registration id on the main thread. */
	public void enable(final IUmengRegisterCallback callback) {
		registrationId = "standin-" + Integer.toHexString(context.getPackageName().hashCode());
		if (callback != null) {
			mainThread.post(new Runnable() {
				@Override
				public void run() {
					callback.onRegistered(registrationId);
				}
			});
		}
	}

	@Override
	public void deliver(String message) throws JSONException {
		final JSONObject json = new JSONObject(message);
		final UMessage msg = new UMessage(json);
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				if ("custom".equals(json.optString("display_type"))) {
					messageHandler.dealWithCustomMessage(context, msg);
					return;
				}
				Notification notification = messageHandler.getNotification(context, msg);
				Intent click = new Intent(CLICK).setPackage(context.getPackageName()).putExtra("message", json.toString());
				notification.contentIntent = PendingIntent.getBroadcast(context, ++notifications, click,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notifications, notification);
			}
		});
	}
}

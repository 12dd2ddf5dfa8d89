package com.privetix.android.activity;

import static com.privetix.android.activity.StartTest.advanceUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.privetix.android.base.PrivetixApplication;
import com.ralnevio.v4.ad.DataManager;
import com.ralnevio.v4.util.ConfigLoader;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** A message sent to the push server reaches the app's push handlers as on a device. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@Test
	public void aPushedMessageBecomesANotificationThatOpensItsScreen() throws Exception {
		DataManager.getInstance().tabs.clear();
		ConfigLoader.getInstance().reload(RuntimeEnvironment.getApplication(), null);
		advanceUntil(() -> DataManager.getInstance().tabs.size() > 0);
		JSONObject custom = new JSONObject().put("action", 2).put("title", "穿越火线上新").put("content", "新地图点位攻略")
				.put("data", "1002").put("memo", "穿越火线");
		push(new JSONObject().put("display_type", "custom").put("custom", custom.toString()));

		ShadowNotificationManager notifications = notifications();
		advanceUntil(() -> notifications.size() == 1);
		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("穿越火线上新", shadowOf(notification).getContentTitle().toString());
		assertEquals("新地图点位攻略", shadowOf(notification).getContentText().toString());
		notification.contentIntent.send();
		Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (!ChannelActivity.class.getName().equals(screen.getComponent().getClassName())) {
			screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals("1002", screen.getStringExtra(PrivetixApplication.GAME_ID_KEY));
		assertEquals("穿越火线", screen.getStringExtra("title"));
	}

	@Test
	public void theFirstOfTwoNotificationsStillOpensItsOwnChannel() throws Exception {
		DataManager.getInstance().tabs.clear();
		ConfigLoader.getInstance().reload(RuntimeEnvironment.getApplication(), null);
		advanceUntil(() -> DataManager.getInstance().tabs.size() > 0);
		push(new JSONObject().put("display_type", "custom").put("custom", new JSONObject().put("action", 2)
				.put("title", "穿越火线上新").put("content", "新地图点位攻略").put("data", "1002").put("memo", "穿越火线").toString()));
		push(new JSONObject().put("display_type", "custom").put("custom", new JSONObject().put("action", 2)
				.put("title", "王者荣耀上新").put("content", "新英雄出装").put("data", "1003").put("memo", "王者荣耀").toString()));

		ShadowNotificationManager notifications = notifications();
		advanceUntil(() -> notifications.size() == 2);
		for (Notification notification : notifications.getAllNotifications()) {
			if ("穿越火线上新".equals(shadowOf(notification).getContentTitle().toString())) {
				notification.contentIntent.send();
			}
		}
		Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (!ChannelActivity.class.getName().equals(screen.getComponent().getClassName())) {
			screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals("1002", screen.getStringExtra(PrivetixApplication.GAME_ID_KEY));
		assertEquals("穿越火线", screen.getStringExtra("title"));
	}

	@Test
	public void aTappedNotificationWithTheToastActionShowsItsText() throws Exception {
		push(new JSONObject().put("display_type", "notification").put("title", "公告").put("text", "今晚八点直播")
				.put("extra", new JSONObject().put("action", "showToast")));
		ShadowNotificationManager notifications = notifications();
		advanceUntil(() -> notifications.size() == 1);
		notifications.getAllNotifications().get(0).contentIntent.send();
		advanceUntil(() -> "今晚八点直播".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static void push(JSONObject message) throws Exception {
		assertEquals("{\"code\":0}", WebPages.get("http://push.umeng.example/push", message.toString()));
	}
}

package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.privetix.android.entity.ChoutiInfo;
import com.privetix.android.entity.TabInfo;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.DataManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The older splash, started from its Intent: its picture, then the main screen once the tabs are in. */
@RunWith(RobolectricTestRunner.class)
public class PrivetixSplashActivityTest {

	private static PrivetixSplashActivity open() {
		Application app = RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(PrivetixSplashActivity.class, new Intent(app, PrivetixSplashActivity.class))
				.setup().get();
	}

	@Test
	public void theSplashLoadsTheTabsAndMovesOnToTheMainScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DataManager.getInstance().tabs.clear();
		StandInServer.start();
		try {
			PrivetixSplashActivity splash = open();
			ScreenTests.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
			assertEquals(MainActivity_RadioTab.class.getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			assertTrue(splash.isFinishing());
			assertTrue(DataManager.getInstance().tabs.size() > 0);
			assertEquals(500, app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("versionCode", 0));
		} finally {
			StandInServer.stop();
		}
	}

	@Test
	public void withoutTheServerTheSplashEndsOnTheNetworkTipThatOpensTheSettings() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DataManager.getInstance().tabs.clear();
		PrivetixSplashActivity splash = open();
		// Background retries move the test clock on (SystemClock.sleep), so the 10 s "network is
		// slow" reload can start again: the tip counts once no reload step is queued.
		ScreenTests.waitUntil(() -> splash.tipView.getVisibility() == View.VISIBLE
				&& splash.tipText.getText().toString().contains("网络不可用")
				&& !splash.messageHandler.hasMessages(7) && !splash.messageHandler.hasMessages(2)
				&& !splash.messageHandler.hasMessages(5));
		assertNull(shadowOf(app).getNextStartedActivity());

		splash.tipView.performClick();
		assertEquals("android.settings.WIFI_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
		assertEquals(View.GONE, splash.tipView.getVisibility());
	}

	@Test
	public void backDuringThePictureClosesTheSplashWithoutTheMainScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		withOneTab(() -> {
			PrivetixSplashActivity splash = open();
			assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			ShadowLooper.idleMainLooper(PrivetixSplashActivity.SPLASH_DELAY_MS + 100, TimeUnit.MILLISECONDS);
			assertTrue(splash.isFinishing());
			assertNull(shadowOf(app).getNextStartedActivity());
		});
	}

	@Test
	public void turningTheScreenDuringThePictureOpensTheMainScreenOnce() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		withOneTab(() -> {
			Robolectric.buildActivity(PrivetixSplashActivity.class, new Intent(app, PrivetixSplashActivity.class))
					.setup().recreate();
			ShadowLooper.idleMainLooper(PrivetixSplashActivity.SPLASH_DELAY_MS + 100, TimeUnit.MILLISECONDS);
			assertEquals(MainActivity_RadioTab.class.getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			assertNull(shadowOf(app).getNextStartedActivity());
		});
	}

	/** Runs the body with one tab and one menu row in DataManager, as a loaded start configuration leaves them. */
	private static void withOneTab(Body body) throws Exception {
		DataManager data = DataManager.getInstance();
		TabInfo tab = new TabInfo(new JSONObject().put("name", "推荐").put("type", "1"));
		ChoutiInfo row = new ChoutiInfo(new JSONObject().put("type", "2"));
		data.tabs.add(tab);
		data.choutiList.add(row);
		try {
			body.run();
		} finally {
			data.tabs.remove(tab);
			data.choutiList.remove(row);
		}
	}

	private interface Body {
		void run() throws Exception;
	}
}

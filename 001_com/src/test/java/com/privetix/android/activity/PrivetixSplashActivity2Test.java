package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.ChoutiInfo;
import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.entity.TabInfo;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.DataManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash's rules: how long its own start ad shows, when the tabs are in, which ad source it
 * picks, and where it ends without its server.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivetixSplashActivity2Test {

	@Test
	public void theStartAdShowsForItsShowTimeInSecondsOrMillisecondsWithinItsBounds() throws Exception {
		PrivetixSplashActivity2 splash = Robolectric.buildActivity(PrivetixSplashActivity2.class).get();
		AdManager ads = AdManager.getInstance();
		ads.initAds.clear();
		ads.hasInitAds = false;
		assertFalse(splash.loadAdConfig());

		ads.hasInitAds = true;
		String[] showTimes = { "3", "1500", "20", "-2" };
		int[] durations = { 3000, 1500, 10000, 1000 };
		for (int i = 0; i < showTimes.length; i++) {
			ads.initAds.clear();
			ads.initAds.add(new CommonADInfo(new JSONObject().put("showTime", showTimes[i])
					.put("frequency", "1").put("frequencyType", "0")));
			assertTrue(splash.loadAdConfig());
			assertEquals(durations[i], splash.adDisplayDuration);
		}
	}

	@Test
	public void theTabsAreInWithTabsAndMenuRowsOrWithTabsAloneForApp24() throws Exception {
		PrivetixSplashActivity2 splash = Robolectric.buildActivity(PrivetixSplashActivity2.class).get();
		DataManager data = DataManager.getInstance();
		String appId = PrivetixApplication.APP_ID;
		data.tabs.clear();
		data.choutiList.clear();
		data.choutiList.add(new ChoutiInfo(new JSONObject().put("type", "2")));
		assertFalse(splash.hasTabs());

		data.tabs.add(new TabInfo(new JSONObject().put("name", "推荐").put("type", "1")));
		assertTrue(splash.hasTabs());

		data.choutiList.clear();
		assertFalse(splash.hasTabs());
		PrivetixApplication.APP_ID = "24";
		try {
			assertTrue(splash.hasTabs());
		} finally {
			PrivetixApplication.APP_ID = appId;
		}
	}

	@Test
	public void theStartAdSourceIsPickedByItsWeightAndNoneMovesOnAfterTheTimeout() throws Exception {
		PrivetixSplashActivity2 splash = Robolectric.buildActivity(PrivetixSplashActivity2.class).get();
		splash.guanFangADChecked = true;
		splash.youDaoADChecked = true;
		splash.bayiADChecked = true;
		splash.hasGuanFangAD = true;
		splash.hasYouDaoAD = true;
		splash.hasBayiAD = true;
		splash.hasKedaAD = true;
		// guanfang 60, youdao 40, keda 30, bayi 10 of 140
		int[] messages = { splash.MSG_GUANFANG_AD, splash.MSG_YOUDAO_AD, splash.MSG_KEDA_AD, splash.MSG_BAYI_AD };
		double[] shares = { 60 / 140.0, 40 / 140.0, 30 / 140.0, 10 / 140.0 };
		int[] counts = new int[messages.length];
		int picks = 7000;
		for (int i = 0; i < picks; i++) {
			splash.showAd();
			for (int m = 0; m < messages.length; m++) {
				if (splash.handler.hasMessages(messages[m])) {
					counts[m]++;
				}
			}
			splash.handler.removeCallbacksAndMessages(null);
		}
		for (int m = 0; m < messages.length; m++) {
			assertEquals(shares[m], counts[m] / (double) picks, 0.03);
		}

		splash.hasGuanFangAD = false;
		splash.hasYouDaoAD = false;
		splash.hasBayiAD = false;
		splash.hasKedaAD = false;
		splash.showAd();
		assertTrue(splash.handler.hasMessages(splash.MSG_TIMEOUT));
		for (int message : messages) {
			assertFalse(splash.handler.hasMessages(message));
		}
	}

	@Test
	public void withoutTheServerTheSplashEndsOnTheNetworkTipThatOpensTheSettings() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DataManager.getInstance().tabs.clear();
		PrivetixSplashActivity2 splash = Robolectric.buildActivity(PrivetixSplashActivity2.class).setup().get();
		StartTest.advanceUntil(() -> splash.tipView.getVisibility() == View.VISIBLE
				&& splash.tipText.getText().toString().contains("网络不可用"));
		assertNull(shadowOf(app).getNextStartedActivity());

		splash.tipView.performClick();
		assertEquals("android.settings.WIFI_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
	}
}

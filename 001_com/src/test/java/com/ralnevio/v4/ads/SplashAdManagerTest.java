package com.ralnevio.v4.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyravio.core.DiyAdInfo;
import com.cyravio.core.Material;
import com.privetix.standin.StandInServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The bayi ads that the splash fetches for the lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SplashAdManagerTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	/** Starts the SDK and fetches the ads as the splash does, and waits until a fresh list is in. */
	public static List<DiyAdInfo> fetchAds() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SplashAdManager.getInstance().loaded = false;
		SplashAdManager.getInstance().initSdk(app);
		SplashAdManager.getInstance().fetchAds(app);
		long end = System.currentTimeMillis() + 10000;
		while (!SplashAdManager.getInstance().isLoaded() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(SplashAdManager.getInstance().isLoaded());
		return SplashAdManager.getInstance().getAds();
	}

	@Test
	public void fetchedListAdsArriveThroughGetAds() throws Exception {
		List<DiyAdInfo> ads = fetchAds();
		assertEquals(3, ads.size());
		DiyAdInfo web = ads.get(0);
		assertEquals("漫画大全", web.getAppName());
		assertEquals("海量热门漫画每日更新", web.getAppText());
		assertEquals("http://api.cyravio.example/img/comic-icon.png", web.getIconUrl());
		assertEquals(1, web.getAppKind());
		Material banner = web.getMaterialList().get(0);
		assertEquals(640, banner.getWidth());
		assertEquals(100, banner.getHeight());
		assertEquals("http://api.cyravio.example/img/comic-640x100.png", banner.getImageUrl());
		assertEquals(2, ads.get(1).getAppKind());
		assertEquals(3, ads.get(2).getAppKind());
		assertTrue(ads.get(2).getMaterialList().isEmpty());
	}
}

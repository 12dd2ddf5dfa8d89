package com.cyravio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cyravio.activity.WebActivity;
import com.cyravio.constant.Constants;
import com.cyravio.model.bean.DownloadInfoEntity;
import com.cyravio.service.DownloadService;
import com.privetix.android.R;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ads.SplashAdManagerTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A click on a bayi ad in the lists' ad layout, by the ad's kind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomRelativelayoutTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	/** Binds the fetched ad of this kind to the lists' ad layout in an activity, and clicks it. */
	private static Activity click(int kind) throws Exception {
		DiyAdInfo info = null;
		for (DiyAdInfo ad : SplashAdManagerTest.fetchAds()) {
			if (ad.getAppKind() == kind) {
				info = ad;
			}
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View row = LayoutInflater.from(activity).inflate(R.layout.bayi_ad_layout_main, new FrameLayout(activity));
		CustomRelativelayout layout = (CustomRelativelayout) row.findViewById(R.id.items_custom_rl);
		layout.setDiyAdInfo(info);
		layout.performClick();
		return activity;
	}

	@Test
	public void webAdOpensItsPageInWebActivity() throws Exception {
		Intent intent = shadowOf(click(1)).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		View content = ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		WebView webView = (WebView) ((android.view.ViewGroup) content).getChildAt(0);
		assertEquals("http://api.cyravio.example/page/comic.html", shadowOf(webView).getLastLoadedUrl());
		assertNotNull(shadowOf(webView).getJavascriptInterface(Constants.JS_INTERFACE_NAME));
	}

	@Test
	public void apkAdIsDownloadedByTheDownloadService() throws Exception {
		Activity activity = click(2);
		Intent intent = shadowOf(activity).getNextStartedService();
		assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
		DownloadInfoEntity download = intent.getParcelableExtra(Constants.EXTRA_DOWNLOAD_INFO);
		assertEquals("http://api.cyravio.example/apk/browser.apk", download.getDownloadUrl());
		assertEquals(202, download.getAdId());
		assertTrue(download.getTargetPath().endsWith("/browser.apk"));
	}

	@Test
	public void linkAdOpensTheBrowser() throws Exception {
		Intent intent = shadowOf(click(3)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://api.cyravio.example/page/gift.html", intent.getDataString());
	}
}

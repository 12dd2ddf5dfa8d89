package com.cyravio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyravio.activity.AdDetailActivity;
import com.cyravio.activity.WebActivity;
import com.cyravio.constant.Constants;
import com.privetix.android.R;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ads.SplashAdManagerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A click on a bayi ad in the lists' ad layout, by the ad's kind: its page, its app's detail page, its link. */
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
	public void apkAdOpensItsDetailPageWithTheAppAndHotApps() throws Exception {
		Intent intent = shadowOf(click(2)).getNextStartedActivity();
		assertEquals(AdDetailActivity.class.getName(), intent.getComponent().getClassName());
		AdDetailActivity page = Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();
		View content = page.findViewById(android.R.id.content);
		long end = System.currentTimeMillis() + 10000;
		while (!texts(content).contains("天气预报") && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertTrue(texts(content).containsAll(Arrays.asList("极速浏览器", "更快更省流量的浏览器", "版本：2.1.0", "大小：3.2M",
				"极速浏览器：秒开网页，智能省流量，广告过滤，夜间模式。", "下载", "时下最火爆流行：", "天气预报", "美食菜谱", "小说阅读",
				"发现更多好应用")));
	}

	/** The texts of the visible TextViews under the view. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	@Test
	public void linkAdOpensTheBrowser() throws Exception {
		Intent intent = shadowOf(click(3)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://api.cyravio.example/page/gift.html", intent.getDataString());
	}
}

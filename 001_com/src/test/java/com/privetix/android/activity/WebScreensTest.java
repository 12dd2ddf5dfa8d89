package com.privetix.android.activity;

import static com.privetix.android.activity.ScreenTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.ChoutiInfo;
import com.ralnevio.v4.ad.DeviceUtils;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browsers and the about page. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

	@Test
	public void lieyouOpensTheGivenPageWithTheAppsAgentAndBridge() throws Exception {
		String url = "http://m.videoportal.example/mobile/home_action-card_bid-1003.html?from=android&privetixMobile=1";
		Activity activity = start(LieyouActivity.class, new Intent().putExtra("baseUrl", url).putExtra("title", "小红的主页"));
		WebView webView = (WebView) activity.findViewById(R.id.wv_lieyou);

		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
		assertTrue(texts(activity.getWindow().getDecorView()).contains("小红的主页"));
		assertTrue(webView.getSettings().getUserAgentString().endsWith(PrivetixApplication.userAgent));
		LieyouActivity.AndroidJsBridge bridge = (LieyouActivity.AndroidJsBridge) shadowOf(webView)
				.getJavascriptInterface("android");
		assertEquals(DeviceUtils.getDeviceId(activity), bridge.getDeviceId());
	}

	@Test
	public void aGuideRowOpensItsPageAndAQqLoginOnItReturnsTheAccount() throws Exception {
		ChoutiInfo row = new ChoutiInfo(new JSONObject().put("name", "攻略站").put("type", "6")
				.put("url", "http://m.videoportal.example/mobile/gonglue.html"));
		Activity activity = start(GonglueActivity3.class, new Intent().putExtra("choutiInfo", row));
		ShadowWebView page = shadowOf(webView(activity));

		assertEquals("http://m.videoportal.example/mobile/gonglue.html?from=android", page.getLastLoadedUrl());
		assertTrue(texts(activity.getWindow().getDecorView()).contains("攻略站"));
		assertTrue(ScreenTests.failedLoadKeepsTheErrorView(webView(activity), activity.findViewById(R.id.network_load_error)));

		page.getWebViewClient().shouldOverrideUrlLoading(webView(activity), qqLogin("videoportal-vw", 0));
		assertFalse(activity.isFinishing());
		page.getWebViewClient().shouldOverrideUrlLoading(webView(activity), qqLogin("videoportal-vw", 1));
		assertAccountReturned(activity);
	}

	@Test
	public void theNewsPageOpensTheSiteAndAQqLoginOnItReturnsTheAccount() throws Exception {
		Activity activity = start(InfomationDetailActivity.class, new Intent());
		WebView webView = (WebView) activity.findViewById(R.id.mWebView);

		assertEquals("http://m.videosite.example", shadowOf(webView).getLastLoadedUrl());
		assertTrue(ScreenTests.failedLoadKeepsTheErrorView(webView, activity.findViewById(R.id.network_load_error)));
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, qqLogin("privetix-vw", 1));
		assertAccountReturned(activity);
	}

	@Test
	public void theOlderGuidePageOpensTheRowsPage() throws Exception {
		ChoutiInfo row = new ChoutiInfo(new JSONObject().put("name", "英雄联盟攻略").put("type", "6")
				.put("url", "http://m.videoportal.example/mobile/lol.html"));
		Activity activity = start(GonglueWebActivity.class, new Intent().putExtra("choutiInfo", row));

		assertEquals("http://m.videoportal.example/mobile/lol.html",
				shadowOf((WebView) activity.findViewById(R.id.mWebView)).getLastLoadedUrl());
		assertTrue(texts(activity.getWindow().getDecorView()).contains("英雄联盟攻略"));
		assertTrue(ScreenTests.failedLoadKeepsTheErrorView((WebView) activity.findViewById(R.id.mWebView),
				activity.findViewById(R.id.network_load_error)));
	}

	@Test
	public void theAboutPageShowsTheVersionAndOpensTheSite() throws Exception {
		Activity activity = start(AboutActivity.class, new Intent());
		assertTrue(texts(activity.getWindow().getDecorView()).contains("版本：5.0.0"));

		((AboutActivity) activity).copyrightLink.performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(activity.getString(R.string.copyrightURL)), browser.getData());
	}

	private static String qqLogin(String scheme, int code) throws Exception {
		String json = new JSONObject().put("code", code).put("b", "1001").put("n", "小明").put("wvp", "2").toString();
		return scheme + "://qqlogin/" + URLEncoder.encode(json, "UTF-8");
	}

	private static void assertAccountReturned(Activity activity) {
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(102, shadow.getResultCode());
		assertEquals("1001", shadow.getResultIntent().getStringExtra("bid"));
		assertEquals("小明", shadow.getResultIntent().getStringExtra("nickName"));
		assertEquals("2", shadow.getResultIntent().getStringExtra("vipLevel"));
	}

	private static WebView webView(Activity activity) {
		return ((com.handmark.pulltorefresh.library.PullToRefreshWebView) activity
				.findViewById(R.id.ptr_webview_base)).getRefreshableView();
	}

	private static <T extends Activity> T start(Class<T> screen, Intent extras) {
		Context app = RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(screen, new Intent(app, screen).putExtras(extras)).setup().get();
	}
}

package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.privetix.android.R;
import com.privetix.android.entity.StarInfo;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.view.ActionBarView;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The star screens, started from their Intents: each loads its page, and a card link on it plays. */
@RunWith(RobolectricTestRunner.class)
public class StarScreensTest {

	static final String STAR_PAGE = "http://m.videoshare.example/mobile/home_action-card_bid-1003.html";

	@Rule
	public final ScreenTests.Server server = new ScreenTests.Server();

	private static StarWebViewActivity openStar() throws Exception {
		StarInfo star = new StarInfo(new JSONObject().put("id", "1003").put("name", "小红").put("url", STAR_PAGE));
		return Robolectric.buildActivity(StarWebViewActivity.class, new Intent().putExtra("StarInfo", star)).setup().get();
	}

	@Test
	public void theStarScreenLoadsTheStarsPageAndACardLinkPlaysItsVideo() throws Exception {
		StarWebViewActivity activity = openStar();
		WebView page = (WebView) activity.findViewById(R.id.mWebView);
		assertEquals(STAR_PAGE + "?from=android", shadowOf(page).getLastLoadedUrl());
		assertEquals("小红", ((ActionBarView) activity.getActionBar().getCustomView()).getTitle());

		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://m.videosite.example/card/1"));
		assertPlays(activity, "DNF 深渊爆粉 全程实录");
	}

	@Test
	public void aStarRowsPageShowsTheStarsVideosAndACardLinkOnItPlaysOne() throws Exception {
		StarInfo star = new StarInfo(new JSONObject().put("id", "1003").put("name", "小红").put("url", STAR_PAGE));
		StarWebViewActivity2 activity = Robolectric.buildActivity(StarWebViewActivity2.class,
				new Intent().putExtra("StarInfo", star)).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_star_page);
		WebView page = (WebView) list.getAdapter().getView(0, null, list).findViewById(R.id.webview_star);
		String html = WebPages.get(shadowOf(page).getLastLoadedUrl(), null);
		assertTrue(html, html.contains("小红") && html.contains("解说与攻略") && html.contains("英雄联盟 攻略 打野路线")
				&& !html.contains("DNF 深渊爆粉 全程实录"));

		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, WebPages.attribute(html, "href")));
		assertPlays(activity, "DNF 攻略 解说 新版本职业");
	}

	@Test
	public void theSitePageLoadsTheSiteAndACardLinkPlaysItsVideo() throws Exception {
		StarDetailActivity activity = Robolectric.buildActivity(StarDetailActivity.class, new Intent()).setup().get();
		WebView page = (WebView) activity.findViewById(R.id.mWebView);
		assertEquals("http://m.videosite.example", shadowOf(page).getLastLoadedUrl());

		// the site's home page shows every star with its videos
		String html = WebPages.get(shadowOf(page).getLastLoadedUrl(), null);
		assertTrue(html, html.contains("小明") && html.contains("小红"));
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, WebPages.attribute(html, "href")));
		assertPlays(activity, "DNF 深渊爆粉 全程实录");
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://m.videosite.example/star/list.html");
		assertEquals("http://m.videosite.example/star/list.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aFailedLoadShowsTheErrorViewAndRetryLoadsThePageAgain() throws Exception {
		StarWebViewActivity activity = openStar();
		WebView page = (WebView) activity.findViewById(R.id.mWebView);
		shadowOf(page).getWebViewClient().onPageStarted(page, STAR_PAGE, null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.network_loading).getVisibility());
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host lookup", STAR_PAGE);
		shadowOf(page).getWebViewClient().onPageFinished(page, STAR_PAGE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.network_load_error).getVisibility());
		assertEquals(View.GONE, page.getVisibility());

		page.loadUrl("about:blank");
		activity.findViewById(R.id.btn_retry).performClick();
		assertEquals(STAR_PAGE + "?from=android", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aQqLoginAnswerOnTheSitePageReturnsTheAccountAndAFailedOneStays() throws Exception {
		StarDetailActivity activity = Robolectric.buildActivity(StarDetailActivity.class, new Intent()).setup().get();
		WebView page = (WebView) activity.findViewById(R.id.mWebView);
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, qqLogin(0));
		assertFalse(activity.isFinishing());

		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, qqLogin(1)));
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(102, shadow.getResultCode());
		assertEquals("1001", shadow.getResultIntent().getStringExtra("bid"));
		assertEquals("小明", shadow.getResultIntent().getStringExtra("nickName"));
		assertEquals("0", shadow.getResultIntent().getStringExtra("vipLevel"));
	}

	private static String qqLogin(int code) throws Exception {
		String json = new JSONObject().put("code", code).put("b", "1001").put("n", "小明").toString();
		return StarDetailActivity.QQ_LOGIN_URL_PREFIX + URLEncoder.encode(json, "UTF-8");
	}

	private static void assertPlays(Activity activity, String title) throws InterruptedException {
		ScreenTests.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoDetailActivity3.class.getName(), started.getComponent().getClassName());
		assertEquals(title, ((VideoInfo) started.getParcelableExtra("VideoInfo")).title);
	}
}

package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.privetix.android.R;
import com.privetix.android.view.ActionBarView;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web page opened with a title and an address (menu rows, push messages, focus items). */
@RunWith(RobolectricTestRunner.class)
public class NormalWebActivityTest {

	static final String PAGE = "http://m.videoshare.example/mobile/apps/recommend.html";

	private static NormalWebActivity open() {
		Intent intent = new Intent();
		intent.putExtra("title", "精选推荐");
		intent.putExtra("firstUrl", PAGE);
		return Robolectric.buildActivity(NormalWebActivity.class, intent).setup().get();
	}

	@Test
	public void loadsTheAddressUnderItsTitle() {
		NormalWebActivity activity = open();
		assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("精选推荐", ((ActionBarView) activity.getActionBar().getCustomView()).getTitle());
		assertTrue(ScreenTests.failedLoadKeepsTheErrorView(activity.webView, activity.findViewById(R.id.network_load_error)));
	}

	@Test
	public void aQqLoginAnswerClosesThePageWithTheAccount() throws Exception {
		NormalWebActivity activity = open();
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		String answer = "{\"code\":1,\"at\":\"t0\",\"t\":\"1\",\"f\":\"\",\"b\":\"1001\",\"n\":\"小明\",\"wvp\":\"\"}";
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "webapp-vw://qqlogin/" + URLEncoder.encode(answer, "UTF-8")));
		assertTrue(activity.isFinishing());
		assertEquals(102, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("小明", result.getStringExtra("nickName"));
		assertEquals("1001", result.getStringExtra("bid"));
		assertEquals("0", result.getStringExtra("vipLevel"));
	}

	@Test
	public void theSiteLoginPageOpensTheLoginScreen() {
		NormalWebActivity activity = open();
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://m.site.example/mobile/login.php"));
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login == null ? null : login.getComponent().getClassName());
	}
}

package com.privetix.android.activity;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** QQ login: the login screen's QQ button opens the QQ page, whose end returns 102 with the account. */
@RunWith(RobolectricTestRunner.class)
public class QqLoginTest {

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@After
	public void signOut() {
		PrivetixApplication.currentUserInfo = null;
		PrivetixApplication.setWallConfigured(false);
	}

	@Test
	public void finishingTheQqPageSignsInOnTheLoginScreen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("QQ_LOGIN", Context.MODE_PRIVATE).edit().clear().commit();
		PrivetixApplication.currentUserInfo = null;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.ll_qq_login).performClick();
		// the first time, a dialog asks before going to QQ
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue_qq_login).performClick();
		ShadowActivity.IntentForResult qq = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(WebViewActivity.class.getName(), qq.intent.getComponent().getClassName());

		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, qq.intent).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.mWebView);
		String form = WebPages.get(shadowOf(webView).getLastLoadedUrl(), null);
		String action = WebPages.attribute(form, "action");
		assertFalse(WebPages.get(action, "qq=10001&password=wrong").contains("privetix-vw://"));
		String end = WebPages.attribute(WebPages.get(action, "qq=10001&password=123456"), "href");
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, end);
		assertTrue(page.isFinishing());
		assertEquals(102, shadowOf(page).getResultCode());

		shadowOf(login).receiveResult(qq.intent, 102, shadowOf(page).getResultIntent());
		assertEquals("小明", PrivetixApplication.currentUserInfo.nickname);
		assertEquals("1001", PrivetixApplication.currentUserInfo.bid);
		waitUntil(() -> shadowOf(login).getResultCode() == 6000);
		assertEquals(login.getString(R.string.login_activity_success), ShadowToast.getTextOfLatestToast());
	}
}

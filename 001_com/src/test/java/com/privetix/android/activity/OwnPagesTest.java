package com.privetix.android.activity;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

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

/** The site's own pages that screens load: the about page, the phone sign-up page, the sign-up form's checks. */
@RunWith(RobolectricTestRunner.class)
public class OwnPagesTest {

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@After
	public void signOut() {
		PrivetixApplication.currentUserInfo = null;
		PrivetixApplication.setWallConfigured(false);
	}

	@Test
	public void theAboutRowOfTheSettingsOpensTheAboutPage() throws Exception {
		MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
		ListView list = (ListView) settings.findViewById(R.id.lv_settings);
		int last = list.getAdapter().getCount() - 1;
		list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
		Intent about = shadowOf(settings).getNextStartedActivity();
		LieyouActivity page = Robolectric.buildActivity(LieyouActivity.class, about).setup().get();
		String url = shadowOf((WebView) page.findViewById(R.id.wv_lieyou)).getLastLoadedUrl();
		assertTrue(WebPages.get(url, null).contains("<title>关于我们</title>"));
	}

	@Test
	public void signingUpOnThePhonePageSignsInOnTheLoginScreen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.btn_register).performClick();
		ShadowActivity.IntentForResult signUp = shadowOf(login).getNextStartedActivityForResult();
		RegisterWebViewActivity page = Robolectric.buildActivity(RegisterWebViewActivity.class, signUp.intent).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.webview_activity_login);
		String action = WebPages.attribute(WebPages.get(shadowOf(webView).getLastLoadedUrl(), null), "action");
		String action2 = new java.net.URL(new java.net.URL(shadowOf(webView).getLastLoadedUrl()), action).toString();
		String end = WebPages.attribute(WebPages.get(action2, "phone=13800000000&password=abc123"), "href");
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, end);
		assertEquals(103, shadowOf(page).getResultCode());

		shadowOf(login).receiveResult(signUp.intent, 103, shadowOf(page).getResultIntent());
		waitUntil(() -> shadowOf(login).getResultCode() == 6000);
		assertEquals("13800000000", PrivetixApplication.currentUserInfo.nickname);
	}

	@Test
	public void theSignUpFormTellsATakenEmailAndATakenNickname() throws Exception {
		RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		form.emailInput.setText("xiaoming@example.com");
		form.emailInput.getOnFocusChangeListener().onFocusChange(form.emailInput, false);
		String taken = form.getString(R.string.register_activity_email_already_register);
		waitUntil(() -> taken.equals(form.emailError.getText().toString()));
		assertEquals(View.VISIBLE, form.emailError.getVisibility());

		form.nicknameInput.setText("小红");
		form.nicknameInput.getOnFocusChangeListener().onFocusChange(form.nicknameInput, false);
		waitUntil(() -> "昵称已被使用".equals(form.nicknameError.getText().toString()));
		assertEquals(View.VISIBLE, form.nicknameError.getVisibility());
	}
}

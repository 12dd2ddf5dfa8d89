package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone sign-up page the login screen opens; the page's answer goes back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterWebViewActivityTest {

	@Test
	public void opensTheSignUpPageAndReturnsItsAnswer() {
		RegisterWebViewActivity activity = Robolectric.buildActivity(RegisterWebViewActivity.class).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webview_activity_login);
		assertEquals("http://m.videosite.example/mobile/signup.php?action=phone&from=android&appId=" + PrivetixApplication.APP_ID,
				shadowOf(webView).getLastLoadedUrl());

		String answer = "{\"code\":0,\"user\":\"13800000000\",\"password\":\"abc123\"}";
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				"http://m.videosite.example/mobile/signup/" + answer);
		assertTrue(activity.isFinishing());
		assertEquals(103, shadowOf(activity).getResultCode());
		assertEquals(answer, shadowOf(activity).getResultIntent().getStringExtra("data"));
	}
}

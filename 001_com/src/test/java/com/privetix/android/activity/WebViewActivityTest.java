package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.privetix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Any page the login screen opens (QQ login, forgotten password), with its title in the bar. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void loadsTheBaseUrlAndBackLeavesTheQqLoginPage() {
		Intent intent = new Intent();
		intent.putExtra("baseUrl", "http://m.videosite.example/mobile/login.php?action=qq");
		intent.putExtra("title", "QQ登录");
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.mWebView);
		assertEquals("http://m.videosite.example/mobile/login.php?action=qq", shadowOf(webView).getLastLoadedUrl());
		assertEquals("QQ登录", ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.tv_title)).getText().toString());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}

package com.privetix.android.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.privetix.android.R;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user's idol page, in a grid cell and in a plain web view. */
@RunWith(RobolectricTestRunner.class)
public class MyIdolsWebViewActivityTest {

	static final String IDOL_PAGE = "http://m.videosite.example/mobile/home.php?action=idol&bid=1001&from=android&privetixMobile=1&t=";

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@Test
	public void theGridShowsTheUsersIdolPage() throws Exception {
		ScreenTests.login("xiaoming", "123456");
		MyIdolsWebViewActivity activity = Robolectric.buildActivity(MyIdolsWebViewActivity.class).setup().get();
		WebView page = (WebView) activity.pullRefreshView.getRefreshableView().getChildAt(0);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(IDOL_PAGE));
	}

	@Test
	public void theWebViewShowsTheUsersIdolPage() throws Exception {
		ScreenTests.login("xiaoming", "123456");
		MyIdolsWebViewActivity2 activity = Robolectric.buildActivity(MyIdolsWebViewActivity2.class).setup().get();
		assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith(IDOL_PAGE));
		assertTrue(ScreenTests.failedLoadKeepsTheErrorView(activity.webView, activity.findViewById(R.id.network_load_error)));
	}
}

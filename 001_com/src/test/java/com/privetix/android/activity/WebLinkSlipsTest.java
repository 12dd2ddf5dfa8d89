package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.privetix.android.R;
import com.privetix.android.entity.StarInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

/** A plain APK link on a web page downloads, and the star page's one row keeps its web view. */
@RunWith(RobolectricTestRunner.class)
public class WebLinkSlipsTest {

	@Test
	public void aPlainApkLinkOnAWebPageDownloadsTheFileUnderItsName() {
		Intent intent = new Intent().putExtra("title", "精选推荐").putExtra("firstUrl", NormalWebActivityTest.PAGE);
		NormalWebActivity activity = Robolectric.buildActivity(NormalWebActivity.class, intent).setup().get();
		String link = "http://m.videoshare.example/apps/game.apk";

		assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link));
		ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
		assertEquals(link, request.getUri().toString());
		assertTrue(request.getDestination().toString(), request.getDestination().toString().endsWith("/Download/game.apk"));
	}

	@Test
	public void theStarPageRowIsReusedWithoutANewWebView() throws Exception {
		StarInfo star = new StarInfo(new JSONObject().put("id", "7").put("name", "小红").put("url", "http://m.videosite.example/star/7"));
		StarWebViewActivity2 page = Robolectric.buildActivity(StarWebViewActivity2.class,
				new Intent().putExtra("StarInfo", star)).setup().get();
		ListView list = (ListView) page.findViewById(R.id.lv_star_page);
		View row = list.getAdapter().getView(0, null, list);

		View again = list.getAdapter().getView(0, row, list);
		assertSame(row, again);
		assertSame(row.findViewById(R.id.webview_star), again.findViewById(R.id.webview_star));
	}
}

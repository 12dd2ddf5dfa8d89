package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.privetix.android.R;
import com.privetix.android.service.DownloadFileService;
import com.privetix.android.view.ActionBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page with the "android" script bridge: the page asks the app to download a file. */
@RunWith(RobolectricTestRunner.class)
public class PrivetixWebActivityTest {

	@Test
	public void loadsThePageAndDownloadsWhatItsScriptAsksFor() {
		Intent intent = new Intent();
		intent.putExtra("baseUrl", "http://m.videosite.example/mobile/idol.html");
		intent.putExtra("title", "偶像");
		PrivetixWebActivity activity = Robolectric.buildActivity(PrivetixWebActivity.class, intent).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.wv_lieyou);
		assertEquals("http://m.videosite.example/mobile/idol.html", shadowOf(webView).getLastLoadedUrl());
		assertEquals("偶像", ((ActionBarView) activity.getActionBar().getCustomView()).getTitle());

		PrivetixWebActivity.JsInterface2 bridge = (PrivetixWebActivity.JsInterface2) shadowOf(webView).getJavascriptInterface("android");
		bridge.downloadFile("helper.apk", "http://m.videoshare.example/apk/helper.apk");
		Intent download = shadowOf(activity).getNextStartedService();
		assertEquals(DownloadFileService.class.getName(), download.getComponent().getClassName());
		assertEquals("http://m.videoshare.example/apk/helper.apk", download.getStringExtra("fileUrl"));
		assertEquals("helper.apk", download.getStringExtra("fileName"));
	}
}

package com.privetix.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privetix.android.entity.VideoInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.http.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The start configuration and the lists that the app requests from its own server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppServerTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void startConfigGivesTabsWhoseListsFollowThePage() throws Exception {
		StartConfigHandler handler = new StartConfigHandler();
		HttpUtils.get("http://m.videoshare.example/mobile/apps/appInit_appid-5.html", null, handler);
		long end = System.currentTimeMillis() + 10000;
		while (handler.content == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		JSONObject config = new JSONObject(handler.content);
		JSONArray tabs = config.getJSONArray("tab");
		assertEquals(9, tabs.length());
		assertEquals("推荐", tabs.getJSONObject(0).getString("name"));
		assertEquals("2", tabs.getJSONObject(3).getString("type"));

		// The tab fragments cut the tab URL at "appver" and ask for a page of their own.
		String url = tabs.getJSONObject(0).getString("url");
		url = url.substring(0, url.lastIndexOf("appver")) + "appver-a1_page-";
		List<String> first = titles(new JSONObject(get(url + "1.html")).getJSONArray("video"));
		List<String> second = titles(new JSONObject(get(url + "2.html")).getJSONArray("video"));
		assertEquals(6, first.size());
		assertFalse(second.isEmpty());
		for (String title : second) {
			assertFalse(first.contains(title));
		}
	}

	@Test
	public void searchReturnsTheVideosWhoseTitlesHoldTheKeyword() throws Exception {
		String url = "http://so.videosite.example/api/search.php?gameid=1&key=";
		List<String> dnf = titles(new JSONObject(get(url + "DNF")).getJSONArray("data"));
		List<String> lol = titles(new JSONObject(get(url + URLEncoder.encode("英雄联盟", "UTF-8"))).getJSONArray("data"));
		assertFalse(dnf.isEmpty());
		assertFalse(lol.isEmpty());
		for (String title : dnf) {
			assertTrue(title.contains("DNF"));
		}
		for (String title : lol) {
			assertTrue(title.contains("英雄联盟"));
		}
	}

	static class StartConfigHandler extends AsyncHttpResponseHandler {
		String content;

		@Override
		public void onSuccess(int statusCode, Header[] headers, String content) {
			this.content = content;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			this.content = "failed: " + error;
		}
	}

	private static List<String> titles(JSONArray videos) throws Exception {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < videos.length(); i++) {
			titles.add(new VideoInfo(videos.getJSONObject(i)).title);
		}
		return titles;
	}

	private static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, connection.getResponseCode());
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}

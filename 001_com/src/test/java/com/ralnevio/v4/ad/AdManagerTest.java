package com.ralnevio.v4.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.ChoutiInfo;
import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.entity.TabInfo;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.util.ConfigLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start configuration's ad slots and tabs, and the rules by which a slot gives an ad. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	SharedPreferences prefs;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Before
	public void clearCounts() {
		PrivetixApplication app = PrivetixApplication.getInstance();
		prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
		prefs.edit().clear().commit();
	}

	@Test
	public void theStartConfigurationFillsTheTabsTheMenuAndTheAdSlots() throws Exception {
		ConfigListener listener = new ConfigListener();
		ConfigLoader.getInstance().reload(PrivetixApplication.getInstance(), listener);
		long end = System.currentTimeMillis() + 10000;
		while (!listener.done && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(listener.succeeded);

		JSONObject file = dataFile();
		DataManager data = DataManager.getInstance();
		List<String> tabs = new ArrayList<String>();
		for (TabInfo tab : data.tabs) {
			tabs.add(tab.name);
		}
		assertEquals(values(file.getJSONArray("tab"), "name", null, null), tabs);
		// the menu rows of the kinds the drawer shows, then the download rows
		List<String> rows = values(file.getJSONArray("chouti"), "name", "type", "0|2|3");
		rows.addAll(values(file.getJSONArray("download"), "name", null, null));
		List<String> names = new ArrayList<String>();
		for (ChoutiInfo row : data.choutiList) {
			names.add(row.name);
		}
		assertEquals(rows, names);

		AdManager ads = AdManager.getInstance();
		JSONArray fileAds = file.getJSONArray("ads");
		assertEquals(values(fileAds, "imageUrl", "slot", "initad"), imageUrls(ads.initAds));
		assertEquals(values(fileAds, "imageUrl", "slot", "adquit"), imageUrls(ads.quitAds));
		assertEquals(values(fileAds, "keyword", "slot", "searchkw").get(0), ads.searchKeywords.get(0).keyword);
		assertTrue(ads.hasInitAds);
		assertTrue(ads.hasQuitAds);
		assertEquals(!values(fileAds, "id", "slot", "adindex").isEmpty(), ads.hasIndexAds);
		assertEquals(file.getJSONObject("config").getString("jifenName"), ads.adConfig.getShopName());
	}

	@Test
	public void aCountFrequencyGivesTheAdOnEveryNthCall() throws Exception {
		AdManager ads = AdManager.getInstance();
		ads.searchAds.clear();
		ads.searchAds.add(ad("搜索", "1", "3", "1"));
		assertNotNull(ads.getAd(12348));
		assertNull(ads.getAd(12348));
		assertNull(ads.getAd(12348));
		assertNotNull(ads.getAd(12348));
	}

	@Test
	public void aDayFrequencyHoldsTheAdBackUntilTheDaysHavePassed() throws Exception {
		AdManager ads = AdManager.getInstance();
		ads.playPauseAds.clear();
		ads.playPauseAds.add(ad("暂停", "1", "2", "2"));
		assertNotNull(ads.getAd(12347));
		assertNull(ads.getAd(12347));
		long dayAndHalf = 36L * 60 * 60 * 1000;
		prefs.edit().putLong("12347LAST_SHOW_TIME", System.currentTimeMillis() - dayAndHalf).commit();
		assertNull(ads.getAd(12347));
		prefs.edit().putLong("12347LAST_SHOW_TIME", System.currentTimeMillis() - 2 * dayAndHalf).commit();
		assertNotNull(ads.getAd(12347));
	}

	@Test
	public void aSlotGivesOneOfItsHighestPriorityAdsAtRandom() throws Exception {
		ArrayList<CommonADInfo> list = new ArrayList<CommonADInfo>();
		list.add(ad("低", "1", "1", "1"));
		list.add(ad("高一", "5", "1", "1"));
		list.add(ad("高二", "5", "1", "1"));
		Set<String> picked = new HashSet<String>();
		for (int i = 0; i < 200; i++) {
			picked.add(AdManager.getInstance().pickAd(list).title);
		}
		assertEquals(2, picked.size());
		assertFalse(picked.contains("低"));
	}

	private static JSONObject dataFile() throws Exception {
		InputStream in = StandInServer.class.getResourceAsStream("data.json");
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		JSONObject file = new JSONObject(scanner.next());
		scanner.close();
		return file;
	}

	/** The field of each item whose filter field matches the pattern (every item when it is null). */
	private static List<String> values(JSONArray items, String field, String filter, String pattern) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (filter == null || item.optString(filter).matches(pattern)) {
				values.add(item.optString(field));
			}
		}
		return values;
	}

	private static List<String> imageUrls(List<CommonADInfo> ads) {
		List<String> urls = new ArrayList<String>();
		for (CommonADInfo ad : ads) {
			urls.add(ad.getImageUrl());
		}
		return urls;
	}

	private static CommonADInfo ad(String title, String priority, String frequency, String frequencyType)
			throws Exception {
		return new CommonADInfo(new JSONObject().put("title", title).put("priority", priority)
				.put("frequency", frequency).put("frequencyType", frequencyType));
	}

	static class ConfigListener implements DataLoader.ResponseListener {
		volatile boolean done;
		volatile boolean succeeded;

		@Override
		public void onSuccess(int statusCode, Header[] headers, String content) {
			succeeded = true;
			done = true;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			done = true;
		}
	}
}

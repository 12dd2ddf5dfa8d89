package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.privetix.android.R;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.base.TabTestHost;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search results of the keyword the search page passes, and a new search from the result page's own box. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

	static final String SEARCH_URL = "http://search.example/api/search.php?key=";

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@Test
	public void listsTheKeywordsVideosAndAnotherKeywordReplacesThem() throws Exception {
		Intent intent = new Intent();
		intent.putExtra("keyword", "DNF");
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		int total = new JSONObject(TabTestHost.get(SEARCH_URL + "DNF")).getInt("total");
		ScreenTests.waitUntil(() -> activity.pageState == 4);
		assertEquals("共搜索到" + total + "个作品", activity.resultCountText.getText().toString());
		assertTrue(activity.videoList.size() > 0);
		assertEquals(activity.videoList.size(), activity.refreshGridView.getRefreshableView().getChildCount());
		for (VideoInfo video : activity.videoList) {
			assertTrue(video.title.contains("DNF"));
		}

		((EditText) activity.findViewById(R.id.et_search_key_word)).setText("英雄联盟");
		activity.findViewById(R.id.btn_search).performClick();
		ScreenTests.waitUntil(() -> activity.pageState == 4);
		int other = new JSONObject(TabTestHost.get(SEARCH_URL + URLEncoder.encode("英雄联盟", "UTF-8"))).getInt("total");
		assertEquals("共搜索到" + other + "个作品", activity.resultCountText.getText().toString());
		assertTrue(activity.videoList.size() > 0);
		for (VideoInfo video : activity.videoList) {
			assertTrue(video.title.contains("英雄联盟"));
			assertFalse(video.title.contains("DNF"));
		}
	}

	@Test
	public void aKeywordWithoutVideosShowsTheNoResultPanel() throws Exception {
		Intent intent = new Intent();
		intent.putExtra("keyword", "没有这个词");
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		ScreenTests.waitUntil(() -> activity.pageState == 4);
		assertEquals("共搜索到0个作品", activity.resultCountText.getText().toString());
		assertTrue(activity.findViewById(R.id.rl_search_no_result).isShown());
		assertEquals(0, activity.videoList.size());
	}
}

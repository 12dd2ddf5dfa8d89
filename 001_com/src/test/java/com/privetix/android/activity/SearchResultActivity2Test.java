package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.base.TabTestHost;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The newer result page: the keyword's first page, and the next page when the list is pulled past its end. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivity2Test {

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@Test
	public void pullingPastTheEndAddsTheNextPage() throws Exception {
		Intent intent = new Intent();
		intent.putExtra("keyword", "英雄联盟");
		SearchResultActivity2 activity = Robolectric.buildActivity(SearchResultActivity2.class, intent).setup().get();
		String url = "http://so.videosite.example/api/search.php?key=" + URLEncoder.encode("英雄联盟", "UTF-8")
				+ "&gameid=" + PrivetixApplication.PARTNER_ID;
		int total = new JSONObject(TabTestHost.get(url)).getInt("total");
		ScreenTests.waitUntil(() -> activity.mode == 4);
		int firstPage = activity.videoItems.size();
		assertEquals("共搜索到" + total + "个作品", activity.resultCountText.getText().toString());
		assertTrue("the keyword needs more than one page", total > firstPage);

		ScreenTests.pullUp(activity.refreshView);
		assertEquals(0, activity.mode);
		ScreenTests.waitUntil(() -> activity.mode == 4);
		assertEquals(Math.min(total, 2 * firstPage), activity.videoItems.size());
		Set<String> ids = new HashSet<String>();
		for (VideoInfo video : activity.videoItems) {
			assertTrue(video.title.contains("英雄联盟"));
			ids.add(video.id);
		}
		assertEquals(activity.videoItems.size(), ids.size());
		assertEquals(activity.videoItems.size(), activity.refreshView.getRefreshableView().getChildCount());
	}

	@Test
	public void aNewSearchWhoseReplyHasNoDataShowsTheErrorPanel() throws Exception {
		Intent intent = new Intent();
		intent.putExtra("keyword", "英雄联盟");
		SearchResultActivity2 activity = Robolectric.buildActivity(SearchResultActivity2.class, intent).setup().get();
		ScreenTests.waitUntil(() -> activity.mode == 4);

		// a new search is under way when its reply comes
		activity.mode = 3;
		activity.setLoadingState(true);
		activity.loadListener.onSuccess(200, null, "{\"data\":null,\"total\":0}");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.network_load_error).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.network_loading).getVisibility());
		assertEquals("共搜索到0个作品", activity.resultCountText.getText().toString());
	}
}

package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.entity.VideoInfo;
import com.privetix.android.base.TabTestHost;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An off-site author's page, opened from a video card with the author's name, video list URL and id. */
@RunWith(RobolectricTestRunner.class)
public class ZhanwaiAuthorActivityTest {

	static final String USER_VIDEO = "http://m.videoshare.example/mobile/apps/video_action-uservideo_bid-1001_appver-a1_page-1.html";

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@Test
	public void listsTheAuthorsVideosUnderTheAuthorsName() throws Exception {
		Intent intent = new Intent();
		intent.putExtra("title", "小明");
		intent.putExtra("uservideo", USER_VIDEO);
		intent.putExtra("bid", "1001");
		ZhanwaiAuthorActivity activity = Robolectric.buildActivity(ZhanwaiAuthorActivity.class, intent).setup().get();
		ScreenTests.waitUntil(() -> activity.loadMode == 4);

		assertEquals("小明", ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.tv_title)).getText().toString());
		int expected = new JSONObject(TabTestHost.get(USER_VIDEO)).getJSONArray("video").length();
		assertTrue(expected > 0);
		assertEquals(expected, activity.videoList.size());
		for (VideoInfo video : activity.videoList) {
			assertEquals("1001", video.bid);
		}
		assertEquals(expected, activity.pullToRefreshGrid.getRefreshableView().getChildCount());
	}
}

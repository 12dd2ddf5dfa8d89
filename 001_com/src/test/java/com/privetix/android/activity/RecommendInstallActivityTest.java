package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.origamilabs.library.views.StaggeredGridView;
import com.privetix.android.R;
import com.privetix.android.base.TabTestHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

/** Recommended apps from the menu: the focus row and a page of apps, the next page on a pull, a download on a tap. */
@RunWith(RobolectricTestRunner.class)
public class RecommendInstallActivityTest {

	static final String APPS_URL = "http://www.videosite.example/api/videositeApp.php?action=recommendApp&menuid=24&apptype=1&key=YOUR_API_KEY";

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@Test
	public void listsTheAppsPageByPageAndDownloadsATappedOne() throws Exception {
		RecommendInstallActivity activity = Robolectric.buildActivity(RecommendInstallActivity.class).setup().get();
		ScreenTests.waitUntil(() -> activity.loadState == 4);
		JSONObject first = new JSONObject(TabTestHost.get(APPS_URL + "&page=1"));
		JSONArray second = new JSONObject(TabTestHost.get(APPS_URL + "&page=2")).getJSONArray("apps");
		StaggeredGridView grid = activity.pullToRefreshGrid.getRefreshableView();
		JSONArray apps = first.getJSONArray("apps");
		assertEquals(1 + apps.length(), grid.getChildCount());
		assertEquals(first.getJSONArray("focus").getJSONObject(0).getString("title"), text(grid.getChildAt(0), R.id.tv_focus_title));
		for (int i = 0; i < apps.length(); i++) {
			assertEquals(apps.getJSONObject(i).getString("name"), text(grid.getChildAt(1 + i), R.id.tv_app_name));
		}

		ScreenTests.pullUp(activity.pullToRefreshGrid);
		ScreenTests.waitUntil(() -> activity.loadState == 4 && activity.appsList.size() > apps.length());
		assertEquals(1 + apps.length() + second.length(), grid.getChildCount());
		assertEquals(second.getJSONObject(0).getString("name"), text(grid.getChildAt(1 + apps.length()), R.id.tv_app_name));

		View install = grid.getChildAt(1).findViewById(R.id.btn_app_action);
		assertEquals("下载", ((TextView) install).getText().toString());
		install.performClick();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(apps.getJSONObject(0).getString("urlandroid"), shadowOf(downloads.getRequest(downloads.getRequestCount() - 1)).getUri().toString());
	}

	private static String text(View item, int id) {
		return ((TextView) item.findViewById(id)).getText().toString();
	}
}

package com.ralnevio.v4.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.privetix.android.R;
import com.privetix.android.activity.StarWebViewActivity2;
import com.privetix.android.base.TabTestHost;
import com.privetix.android.entity.TabInfo;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's tabs of types 2 to 7, each showing the list or page at its tab's URL. */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentsTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		// without the native ad row that the ad SDK's list would put into the video lists
		AppConfig.bayiAdEnabled = false;
	}

	@After
	public void stopServer() {
		StandInServer.stop();
		AppConfig.bayiAdEnabled = true;
	}

	@Test
	public void channelTabLabelsVideosWithTheirChannelAndLoadsTheNextPage() throws Exception {
		TabInfo tab = TabTestHost.tab("3");
		final ChannelTabFragment fragment = new ChannelTabFragment();
		TabTestHost.show(fragment, tab);
		TabTestHost.await(() -> fragment.getView() != null && listAdapter(fragment) != null);
		List<String> expected = TabTestHost.videoTitles(tab.url, 1);
		assertEquals(expected, titles(fragment));
		assertTrue(TabTestHost.texts(list(fragment), R.id.tv_author_left).isEmpty());
		assertEquals("地下城与勇士", TabTestHost.texts(list(fragment), R.id.tv_game_left).get(0));

		TabTestHost.pull((PullToRefreshListView) fragment.getView().findViewById(R.id.ptr_staggereGridView_base), true);
		expected.addAll(TabTestHost.videoTitles(tab.url, 2));
		TabTestHost.await(() -> titles(fragment).size() == expected.size());
		assertEquals(expected, titles(fragment));
	}

	@Test
	public void starTabListsTheStarsAndATapOpensTheStarsPage() throws Exception {
		final StarFragment fragment = new StarFragment();
		SherlockFragmentActivity activity = TabTestHost.show(fragment, TabTestHost.tab("2"));
		TabTestHost.await(() -> fragment.gridView.getAdapter() != null && fragment.gridView.getAdapter().getCount() > 0);
		assertEquals(names(TabTestHost.tab("2"), "user", "name"), TabTestHost.texts(fragment.gridView, R.id.tv_star_name));

		fragment.gridView.getAdapter().getView(1, null, fragment.gridView).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		StarWebViewActivity2 page = Robolectric.buildActivity(StarWebViewActivity2.class, intent).setup().get();
		ListView list = (ListView) page.findViewById(R.id.lv_star_page);
		WebView web = (WebView) list.getAdapter().getView(0, null, list).findViewById(R.id.webview_star);
		assertEquals(names(TabTestHost.tab("2"), "user", "url").get(1) + "?from=android", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void newsTabListsTheArticles() throws Exception {
		final NewsTabFragment fragment = new NewsTabFragment();
		TabTestHost.show(fragment, TabTestHost.tab("4"));
		TabTestHost.await(() -> fragment.newsList.size() > 0);
		assertEquals(names(TabTestHost.tab("4"), "data", "title"), TabTestHost.texts(fragment.gridView, R.id.tv_name1));
	}

	@Test
	public void showTabListsThePlayersVideos() throws Exception {
		TabInfo tab = TabTestHost.tab("5");
		final ShowTabFragment fragment = new ShowTabFragment();
		TabTestHost.show(fragment, tab);
		TabTestHost.await(() -> fragment.adapter.getCount() > 0);
		assertEquals(TabTestHost.videoTitles(tab.url, 1), TabTestHost.texts(fragment.gridView, R.id.tv_title));
	}

	@Test
	public void mineTabShowsItsPage() throws Exception {
		final MineTabFragment fragment = new MineTabFragment();
		TabTestHost.show(fragment, TabTestHost.tab("6"));
		TabTestHost.await(() -> fragment.state == 4);
		String page = shadowOf(fragment.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("登录后查看"));
	}

	@Test
	public void findTabListsTheHeroes() throws Exception {
		final FindTabFragment fragment = new FindTabFragment();
		TabTestHost.show(fragment, TabTestHost.tab("7"));
		TabTestHost.await(() -> fragment.heroes.size() > 0);
		assertEquals(names(TabTestHost.tab("7"), "data", "name"),
				TabTestHost.texts(fragment.footer.getRefreshableView(), R.id.tv_hero_name));
	}

	/** The values of one field of the rows of a tab's first page, as the stand-in serves it. */
	static List<String> names(TabInfo tab, String list, String field) throws Exception {
		String url = tab.url.substring(0, tab.url.lastIndexOf("appver")) + "appver-a1_page-1.html";
		JSONArray rows = new JSONObject(TabTestHost.get(url)).getJSONArray(list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.length(); i++) {
			names.add(rows.getJSONObject(i).getString(field));
		}
		return names;
	}

	static ListView list(ChannelTabFragment fragment) {
		return ((PullToRefreshListView) fragment.getView().findViewById(R.id.ptr_staggereGridView_base)).getRefreshableView();
	}

	static Object listAdapter(ChannelTabFragment fragment) {
		return list(fragment).getAdapter();
	}

	static List<String> titles(ChannelTabFragment fragment) {
		return TabTestHost.texts(list(fragment), R.id.tv_title_left, R.id.tv_title_right);
	}
}

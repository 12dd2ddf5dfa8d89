package com.privetix.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyravio.core.DiyAdInfo;
import com.privetix.android.R;
import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.entity.TabInfo;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.AppConfig;
import com.ralnevio.v4.adapter.StaggeredAdapter2;
import com.ralnevio.v4.ads.SplashAdManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video tab (type 1) of the main screen: its list, its cached copy, the ads placed in it. */
@RunWith(RobolectricTestRunner.class)
public class NewBaseFragmentTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		// the native ad row, when the SDK has ads, is tested on its own
		AppConfig.bayiAdEnabled = false;
		AdManager.getInstance().listBannerAds.clear();
	}

	@After
	public void stopServer() {
		StandInServer.stop();
		AppConfig.bayiAdEnabled = true;
		AdManager.getInstance().listBannerAds.clear();
	}

	@Test
	public void videoTabListsTheFirstPageOfItsList() throws Exception {
		TabInfo tab = TabTestHost.tab("1");
		final NewBaseFragment fragment = new NewBaseFragment();
		TabTestHost.show(fragment, tab);
		TabTestHost.await(() -> fragment.listView.getAdapter() != null);
		assertEquals(TabTestHost.videoTitles(tab.url, 1), titles(fragment.listView));
	}

	@Test
	public void withoutNetworkTheTabShowsTheCopyOfItsLastList() throws Exception {
		// on the app's first start the copy is dropped; this is a later start
		PrivetixApplication.isFirstTimeStart = false;
		TabInfo tab = TabTestHost.tab("1");
		List<String> titles = TabTestHost.videoTitles(tab.url, 1);
		final NewBaseFragment first = new NewBaseFragment();
		TabTestHost.show(first, tab);
		TabTestHost.await(() -> first.listView.getAdapter() != null);
		first.getActivity().getSupportFragmentManager().beginTransaction().remove(first).commit();
		first.getActivity().getSupportFragmentManager().executePendingTransactions();

		StandInServer.stop();
		final NewBaseFragment second = new NewBaseFragment();
		TabTestHost.show(second, tab);
		TabTestHost.await(() -> second.listView.getAdapter() != null);
		assertEquals(titles, titles(second.listView));
	}

	@Test
	public void aRetryWhoseReplyIsNoListShowsTheRetryButtonAgain() throws Exception {
		final NewBaseFragment fragment = new NewBaseFragment();
		TabTestHost.show(fragment, TabTestHost.tab("1"));
		TabTestHost.await(() -> fragment.listView.getAdapter() != null);
		fragment.loadMode = 3;
		fragment.switchLoadingView(true);
		fragment.loaderListener.onSuccess(200, null, "<html><body>502 Bad Gateway</body></html>");
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.network_load_error).getVisibility());
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.network_loading).getVisibility());
	}

	@Test
	public void aListAdTakesTheRowAfterItsInsertPosition() throws Exception {
		AdManager.getInstance().listBannerAds.add(new CommonADInfo(new JSONObject()
				.put("id", "103").put("title", "新视频每日更新").put("insertPosition", "2")));
		final NewBaseFragment fragment = new NewBaseFragment();
		TabTestHost.show(fragment, TabTestHost.tab("1"));
		TabTestHost.await(() -> fragment.listView.getAdapter() != null);
		StaggeredAdapter2 adapter = fragment.adapter;
		// row 0 holds the focus pictures, rows 1 and 2 two pairs of videos, row 3 the ad
		assertEquals(StaggeredAdapter2.TYPE_TOP_FOCUS, adapter.getItemViewType(0));
		assertEquals(StaggeredAdapter2.TYPE_VIDEO, adapter.getItemViewType(2));
		assertEquals(StaggeredAdapter2.TYPE_AD, adapter.getItemViewType(3));
		assertEquals(StaggeredAdapter2.TYPE_VIDEO, adapter.getItemViewType(4));
		assertTrue(adapter.getView(3, null, fragment.listView).findViewById(R.id.fiv_banner_ad) != null);
		assertEquals(TabTestHost.videoTitles(TabTestHost.tab("1").url, 1), titles(fragment.listView));
	}

	@Test
	public void aNativeAdTakesTheFourthRowWhenTheAdSdkHasAds() throws Exception {
		SplashAdManager.getInstance().initSdk(RuntimeEnvironment.getApplication());
		SplashAdManager.getInstance().fetchAds(RuntimeEnvironment.getApplication());
		TabTestHost.await(() -> SplashAdManager.getInstance().isLoaded());
		List<String> adNames = new ArrayList<String>();
		for (DiyAdInfo ad : SplashAdManager.getInstance().getAds()) {
			adNames.add(ad.getAppName());
		}
		AppConfig.bayiAdEnabled = true;
		TabInfo tab = TabTestHost.tab("1");
		final NewBaseFragment fragment = new NewBaseFragment();
		TabTestHost.show(fragment, tab);
		TabTestHost.await(() -> fragment.listView.getAdapter() != null);

		// row 0 holds the focus pictures; the ad replaces row 3, the third pair of videos
		View row = fragment.listView.getAdapter().getView(3, null, fragment.listView);
		assertTrue(adNames.contains(((TextView) row.findViewById(R.id.native_title)).getText().toString()));
		List<String> titles = TabTestHost.videoTitles(tab.url, 1);
		titles.remove(5);
		titles.remove(4);
		assertEquals(titles, titles(fragment.listView));
	}

	static List<String> titles(ListView list) {
		return TabTestHost.texts(list, R.id.tv_title_left, R.id.tv_title_right);
	}
}

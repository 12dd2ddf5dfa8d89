package com.privetix.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.activity.MainActivity_RadioTab;
import com.privetix.android.activity.VideoDetailActivity3;
import com.privetix.android.entity.VideoInfo;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.AppConfig;
import com.ralnevio.v4.ad.DataManager;
import com.ralnevio.v4.util.ConfigLoader;

import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.ClassRule;
import org.junit.rules.ExternalResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** The server's menu rows and tab rows as the first commit's code reads them. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndTabRowsTest {

	@ClassRule
	public static final ExternalResource SERVER = new ExternalResource() {
		@Override
		protected void before() throws Throwable {
			StandInServer.start();
		}

		@Override
		protected void after() {
			StandInServer.stop();
		}
	};

	@Test
	public void theMenusDownloadRowDownloadsItsApp() throws Exception {
		DataManager.getInstance().tabs.clear();
		ConfigLoader.getInstance().reload(RuntimeEnvironment.getApplication(), null);
		TabTestHost.await(() -> DataManager.getInstance().tabs.size() > 0);
		MainActivity_RadioTab main = Robolectric.buildActivity(MainActivity_RadioTab.class).setup().get();
		ListFragment menu = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		int position = 0;
		while (!"8".equals(DataManager.getInstance().choutiList.get(position).type)) {
			position++;
		}
		menu.getListView().performItemClick(null, position, 0);

		ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
		String apk = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1)).getUri().toString();
		assertEquals("http://m.videoshare.example/apk/helper.apk", apk);
		ZipInputStream zip = new ZipInputStream(new URL(apk).openStream());
		try {
			ZipEntry entry = zip.getNextEntry();
			assertEquals("AndroidManifest.xml", entry.getName());
			assertTrue(new String(zip.readAllBytes(), "UTF-8").contains("package=\"com.example.videohelper\""));
		} finally {
			zip.close();
		}
	}

	@Test
	public void theTabsCardsShowTheirPopularityAndAStickRowOpensItsVideo() throws Exception {
		AppConfig.bayiAdEnabled = false;
		try {
			NewBaseFragment fragment = new NewBaseFragment();
			TabTestHost.show(fragment, TabTestHost.tab("1"));
			TabTestHost.await(() -> fragment.listView.getAdapter() != null);
			// the first pair of cards starts with video 1, 人气 1850
			View pair = fragment.listView.getAdapter().getView(1, null, fragment.listView);
			assertEquals("1850", ((TextView) pair.findViewById(R.id.tv_hot_left)).getText().toString());

			View header = fragment.listView.getAdapter().getView(0, null, fragment.listView);
			View stick = clickableAround(find(header, "DNF 刷图 竞速 教学"));
			stick.performClick();
			Intent[] video = new Intent[1];
			TabTestHost.await(() -> {
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if (next != null && VideoDetailActivity3.class.getName().equals(next.getComponent().getClassName())) {
					video[0] = next;
				}
				return video[0] != null;
			});
			assertEquals("2", ((VideoInfo) video[0].getParcelableExtra("VideoInfo")).id);
		} finally {
			AppConfig.bayiAdEnabled = true;
		}
	}

	private static TextView find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View clickableAround(View view) {
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		return view;
	}
}

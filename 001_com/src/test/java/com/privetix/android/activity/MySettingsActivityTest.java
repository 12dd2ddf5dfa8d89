package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privetix.android.R;

import java.io.File;
import java.util.Locale;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The settings page the menu opens: its rows, the update check and the cache clean. */
@RunWith(RobolectricTestRunner.class)
public class MySettingsActivityTest {

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@Test
	public void showsItsRowsAndTellsThatTheAppIsTheNewest() throws Exception {
		MySettingsActivity activity = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_settings);
		assertEquals("检查更新", tip(list, 0));
		assertEquals("清理缓存", tip(list, 1));
		assertEquals("关于我们", tip(list, list.getAdapter().getCount() - 1));
		assertEquals("当前版本5.0.0", ((TextView) row(list, 0).findViewById(R.id.tv_settings_item_content)).getText().toString());
		// the check at start finds no newer version and says nothing
		ScreenTests.waitUntil(() -> !activity.initialized);
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		list.performItemClick(row(list, 0), 0, 0);
		ScreenTests.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_has_update_icon).getVisibility());
	}

	@Test
	public void cleaningRemovesTheCachedFilesAndTheVideoDatabase() throws Exception {
		MySettingsActivity activity = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
		File cached = new File(activity.getCacheDir(), "image_0.tmp");
		assertTrue(cached.createNewFile());
		activity.openOrCreateDatabase("privetix.db", 0, null).close();
		assertTrue(activity.getDatabasePath("privetix.db").exists());

		ListView list = (ListView) activity.findViewById(R.id.lv_settings);
		list.performItemClick(row(list, 1), 1, 1);
		ScreenTests.waitUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());
		assertFalse(activity.getDatabasePath("privetix.db").exists());
	}

	@Test
	public void opensWhereNumbersAreWrittenWithADecimalComma() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			MySettingsActivity activity = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
			assertEquals("清理缓存", tip((ListView) activity.findViewById(R.id.lv_settings), 1));
			ScreenTests.waitUntil(() -> !activity.initialized);
		} finally {
			Locale.setDefault(locale);
		}
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String tip(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.tv_settings_item_tip)).getText().toString();
	}
}

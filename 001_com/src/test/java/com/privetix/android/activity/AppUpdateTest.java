package com.privetix.android.activity;

import static com.privetix.android.activity.StartTest.advanceUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.service.DownloadFileService;
import com.ralnevio.v4.ad.DataManager;
import com.ralnevio.v4.util.ConfigLoader;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's update check finds the server's newer version, and its OK downloads that version's APK. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@Test
	public void anUpdateIsFoundAtTheStartAndDownloads() throws Exception {
		DataManager.getInstance().tabs.clear();
		ConfigLoader.getInstance().reload(RuntimeEnvironment.getApplication(), null);
		advanceUntil(() -> DataManager.getInstance().tabs.size() > 0);
		MainActivity_RadioTab main = Robolectric.buildActivity(MainActivity_RadioTab.class).setup().get();
		Intent[] update = new Intent[1];
		advanceUntil(() -> {
			Intent next = shadowOf(main).getNextStartedActivity();
			if (next != null && UpdateActivityHor.class.getName().equals(next.getComponent().getClassName())) {
				update[0] = next;
			}
			return update[0] != null;
		});

		UpdateActivityHor screen = Robolectric.buildActivity(UpdateActivityHor.class, update[0]).setup().get();
		assertEquals("发现新版本5.1.0，是否更新？", ((TextView) screen.findViewById(R.id.tv_update_info)).getText().toString());
		assertTrue(((TextView) screen.findViewById(R.id.tv_update_detail_info)).getText().toString().contains("离线缓存"));
		screen.findViewById(R.id.btn_ok).performClick();
		Intent download = shadowOf(screen).getNextStartedService();
		while (!DownloadFileService.class.getName().equals(download.getComponent().getClassName())) {
			download = shadowOf(screen).getNextStartedService();
		}

		DownloadFileService service = Robolectric.setupService(DownloadFileService.class);
		service.onStartCommand(download, 0, 1);
		advanceUntil(() -> shadowOf(service).peekNextStartedActivity() != null);
		File apk = new File(download.getStringExtra("filePath"), download.getStringExtra("fileName"));
		ZipFile zip = new ZipFile(apk);
		try {
			String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), "UTF-8");
			assertTrue(manifest.contains("package=\"com.privetix.android\""));
		} finally {
			zip.close();
		}
	}
}

package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.service.DownloadFileService;
import com.privetix.standin.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The update screen that the main screen's update check opens with the version list and the APK address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateActivityHorTest {

	static final String APK_URL = "http://update.gamesite.example/api/2/apps/com.privetix.android?format=apk";

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void showsTheNewVersionAndDownloadsTheApkOnOk() throws Exception {
		Intent intent = new Intent();
		intent.putExtra("json", "[{\"shortversion\":\"5.1.0\",\"notes\":\"<b>新增</b>离线缓存\"}]");
		intent.putExtra("url", APK_URL);
		ActivityController<UpdateActivityHor> controller = Robolectric.buildActivity(UpdateActivityHor.class, intent).setup();
		UpdateActivityHor activity = controller.get();
		assertEquals("发现新版本5.1.0，是否更新？", ((TextView) activity.findViewById(R.id.tv_update_info)).getText().toString());
		assertEquals("新增离线缓存", ((TextView) activity.findViewById(R.id.tv_update_detail_info)).getText().toString());

		activity.findViewById(R.id.btn_ok).performClick();
		assertTrue(activity.isFinishing());
		Intent download = shadowOf(activity).getNextStartedService();
		assertEquals(DownloadFileService.class.getName(), download.getComponent().getClassName());
		assertEquals(APK_URL, download.getStringExtra("fileUrl"));

		DownloadFileService service = Robolectric.setupService(DownloadFileService.class);
		service.onStartCommand(download, 0, 1);
		File file = new File(download.getStringExtra("filePath"), download.getStringExtra("fileName"));
		Intent install = null;
		long end = System.currentTimeMillis() + 10000;
		while (install == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			install = shadowOf(service).getNextStartedActivity();
		}
		assertEquals("视频.apk", file.getName());
		assertEquals(new String(get(APK_URL), "UTF-8"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void cancelClosesWithoutDownloading() {
		Intent intent = new Intent();
		intent.putExtra("json", "not a list");
		intent.putExtra("url", APK_URL);
		UpdateActivityHor activity = Robolectric.buildActivity(UpdateActivityHor.class, intent).setup().get();
		assertEquals("发现新版本，是否更新？", ((TextView) activity.findViewById(R.id.tv_update_info)).getText().toString());
		activity.findViewById(R.id.btn_cancel).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(null, shadowOf(activity).getNextStartedService());
	}

	private static byte[] get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}

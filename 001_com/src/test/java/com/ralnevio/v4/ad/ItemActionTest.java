package com.ralnevio.v4.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.privetix.android.entity.ChoutiInfo;
import com.privetix.android.entity.CommonADInfo;
import com.privetix.android.entity.Information;
import com.privetix.android.entity.VideoInfo;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.download2.ApkDownloadDao;
import com.ralnevio.v4.download3.DownloadManager2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** What a click on a list, focus or ad item does, by the item's type. */
@RunWith(RobolectricTestRunner.class)
public class ItemActionTest {

	static final String APK_URL = "http://m.videoshare.example/apk/helper.apk";

	Activity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Before
	public void createActivity() {
		activity = Robolectric.buildActivity(Activity.class).create().start().resume().get();
	}

	@Test
	public void anApkAdDownloadsItsFileFromTheServerAndOffersToInstallIt() throws Exception {
		// the device: storage mounted with room to spare, this screen on top of its task
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		new File(DownloadManager2.downloadDir).mkdirs();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = activity.getComponentName();
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));

		CommonADInfo ad = new CommonADInfo(new JSONObject().put("type", "1").put("url", APK_URL)
				.put("filename", "com.example.videohelper").put("title", "视频助手"));
		new ItemAction(ad).execute(activity);
		Intent install = awaitStartedActivity();

		File file = new File(DownloadManager2.downloadDir + "视频助手.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());
		assertArrayEquals(read(new URL(APK_URL).openStream()), read(new FileInputStream(file)));
		// finished, so the same APK may be fetched again
		assertTrue(ApkDownloadDao.getInstance(activity).canStartTask("视频助手"));
	}

	@Test
	public void anyOtherItemOfType1OpensItsLinkInTheBrowser() throws Exception {
		new ItemAction(info("1", "http://m.videoshare.example/apk/game.apk", "")).execute(activity);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://m.videoshare.example/apk/game.apk", intent.getDataString());
	}

	@Test
	public void aLinkLoadsItsCardAndPlaysTheVideo() throws Exception {
		new ItemAction(info("3", "1", "")).execute(activity);
		Intent intent = awaitStartedActivity();
		assertEquals("com.privetix.android.activity.VideoDetailActivity3", intent.getComponent().getClassName());
		assertEquals("DNF 深渊爆粉 全程实录", ((VideoInfo) intent.getParcelableExtra("VideoInfo")).title);
	}

	@Test
	public void aNewsItemOpensItsPageInTheWebScreenMarkedAsFromTheApp() throws Exception {
		new ItemAction(info("11", "http://m.videoshare.example/news.html", "新版本")).execute(activity);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.privetix.android.activity.NormalWebActivity", intent.getComponent().getClassName());
		assertEquals("http://m.videoshare.example/news.html?from=android&ver=500", intent.getStringExtra("firstUrl"));
		assertEquals("新版本", intent.getStringExtra("title"));
	}

	@Test
	public void aCategoryOpensTheChannelScreenOnItsUrl() throws Exception {
		new ItemAction(info("6", "http://m.videoshare.example/list.html?gameid=1063", "")).execute(activity);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.privetix.android.activity.ChannelActivity", intent.getComponent().getClassName());
		ChoutiInfo menuInfo = intent.getParcelableExtra("menuInfo");
		assertEquals("http://m.videoshare.example/list.html?gameid=1063&from=android&ver=500", menuInfo.url);
	}

	@Test
	public void theUserCentreOpensForType8AndForType9OnlyFromAnAd() throws Exception {
		new ItemAction(info("9", "", "")).execute(activity);
		assertNull(shadowOf(activity).getNextStartedActivity());
		new ItemAction(new CommonADInfo(new JSONObject().put("type", "9"))).execute(activity);
		assertEquals("com.privetix.android.activity.ModifyUserInfoActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		new ItemAction(info("8", "", "")).execute(activity);
		assertEquals("com.privetix.android.activity.ModifyUserInfoActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aVideoFromAnotherSiteAsksBeforePlaying() throws Exception {
		new ItemAction(info("13", "http://www.videohub.example/v/42.html", "外站视频")).execute(activity);
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static Information info(String type, String url, String title) throws Exception {
		return new Information(new JSONObject().put("c_type", type).put("c_url", url).put("title", title));
	}

	private Intent awaitStartedActivity() throws Exception {
		Intent intent = null;
		long end = System.currentTimeMillis() + 10000;
		while (intent == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			intent = shadowOf(activity).getNextStartedActivity();
			Thread.sleep(20);
		}
		return intent;
	}

	private static byte[] read(InputStream in) throws Exception {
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

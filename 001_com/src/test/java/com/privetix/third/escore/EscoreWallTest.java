package com.privetix.third.escore;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.activity.CreditsTaskActivity;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ads.EscoreController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Escore score wall from the credits screen, its score, and its pop ad with the detail page and download. */
@RunWith(RobolectricTestRunner.class)
public class EscoreWallTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Before
	public void sdCardMounted() {
		// the SDK downloads to the SD card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void creditsScreensEscoreTaskOpensTheScoreWallWithTheOffers() throws Exception {
		PrivetixApplication app = (PrivetixApplication) RuntimeEnvironment.getApplication();
		app.requestWallConfig();
		waitUntil(() -> PrivetixApplication.taskOrders != null);
		// the configuration's open "yijifen" wall starts the SDK with the app's ids; the server names the device
		SharedPreferences sdk = app.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
		waitUntil(() -> sdk.getString("uuid", "").equals("yjf-device-1"));
		assertEquals("yjf_key_1001", sdk.getString("APP_KEY", ""));
		Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
		AdManager.getInstance().openCreditsTask(menuHost);
		CreditsTaskActivity credits = Robolectric.buildActivity(CreditsTaskActivity.class,
				shadowOf(menuHost).getNextStartedActivity()).setup().get();
		ViewGroup task = (ViewGroup) credits.findViewById(R.id.task_view_escore);
		waitUntil(() -> task.isShown());
		assertEquals("[易积分任务, 0/12, 去赚钱]", texts(task).toString());
		task.getChildAt(2).performClick();
		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(credits).getNextStartedActivity()) != null);
		assertEquals(WActivity.class.getName(), started[0].getComponent().getClassName());

		ActivityController<WActivity> wallScreen = Robolectric.buildActivity(WActivity.class, started[0]).setup();
		WActivity wall = wallScreen.get();
		String url = shadowOf(wall.webView).getLastLoadedUrl();
		assertEquals("http://sdk.escore.example/EScore_Service/vm1/scorewall.html", url);
		String page = read(url);
		assertTrue(page, page.contains("示例游戏") && page.contains("示例阅读"));
		wallScreen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void scoreQueryGivesTheDevicesPointsOnTheServer() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// a device starts with the points of the data file's "escore" block
		assertEquals("1 300积分", askScore(activity));
	}

	@Test
	public void scoreQueryWithTheServerDownSaysSo() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0).edit().putString("uuid", "yjf-device-1").commit();
		String answer;
		StandInServer.stop();
		try {
			answer = askScore(activity);
		} finally {
			StandInServer.start();
		}
		assertEquals("1 当前网络不可用, 请检查网络!", answer);
	}

	/** Asks the SDK for the device's score: "kind points+unit" on success, "kind message" on failure. */
	private static String askScore(Activity activity) throws InterruptedException {
		String[] answer = new String[1];
		SS.getInstance(activity).getScore(activity, new Notifier() {
			@Override
			public void updateScoreSuccess(int kind, int score, int updated, String unit) {
				answer[0] = kind + " " + score + unit;
			}

			@Override
			public void updateScoreFailed(int kind, int code, String message) {
				answer[0] = kind + " " + message;
			}
		});
		waitUntil(() -> answer[0] != null);
		return answer[0];
	}

	@Test
	public void popAdOfShowRandomAdOpensTheDetailPageWhoseButtonDownloads() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// the ad's picture (named in the data file) as the SDK keeps it once fetched
		File picture = new File(ImageCache.getCacheDirectory(activity) + ".res", "plaque-600x500.png");
		picture.getParentFile().mkdirs();
		java.nio.file.Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		// the server's share of the pop ads: all of them (the draw is 1..100, below the rate)
		EscoreController.getInstance().rate = 101;
		try {
			AdManager.getInstance().showRandomAd(activity);
		} finally {
			EscoreController.getInstance().rate = 0;
		}
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog plaque = ShadowDialog.getLatestDialog();
		plaque.findViewById(123).performClick();

		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(DTActivity.class.getName(), started[0].getComponent().getClassName());
		DTActivity detail = Robolectric.buildActivity(DTActivity.class, started[0]).setup().get();
		waitUntil(() -> detail.loaded);
		assertTrue(texts(detail.detailView).contains("示例游戏"));
		// the pop ad's page has no list of ads to go on with
		viewWithText(detail.getWindow().getDecorView(), "下一个").performClick();
		assertEquals("到底了!", ShadowToast.getTextOfLatestToast());

		((View) detail.detailView.downloadButtonText.getParent()).performClick();
		File apk = new File(Environment.getExternalStorageDirectory(), "YJFDownloads/game.apk");
		Intent[] install = new Intent[1];
		waitUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void withoutNetworkTheWallSaysSoAndStaysClosed() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		EscoreController.getInstance().showOffers(activity);
		assertEquals("请检查您的网络！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static View viewWithText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static java.util.List<String> texts(View view) {
		java.util.List<String> texts = new java.util.ArrayList<String>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	private static String read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			return scanner.useDelimiter("\\A").next();
		}
	}
}

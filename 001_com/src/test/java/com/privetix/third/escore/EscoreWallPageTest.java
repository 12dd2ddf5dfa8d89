package com.privetix.third.escore;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ads.EscoreController;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The score wall page's buttons. Robolectric's WebView runs no script, so each test makes the call that the
 * page's button makes (as the page writes it) on the bridge that the wall registered under that name.
 */
@RunWith(RobolectricTestRunner.class)
public class EscoreWallPageTest {

	private ActivityController<WActivity> wallScreen;
	private WActivity wall;
	private String page;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	/** Opens the score wall the way the credits screen's escore task does, and fetches the page it loads. */
	@Before
	public void openWall() throws Exception {
		// the SDK downloads to the SD card
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		EscoreController.getInstance().showOffers(host);
		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
		wallScreen = Robolectric.buildActivity(WActivity.class, started[0]).setup();
		wall = wallScreen.get();
		page = read(shadowOf(wall.webView).getLastLoadedUrl());
	}

	@After
	public void closeWall() {
		wallScreen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void downloadButtonDownloadsTheOfferAndOpensTheInstaller() throws Exception {
		assertEquals(Boolean.TRUE, callFromPage("id=\"d502\"", "NetworkBridge.hasNetwork"));
		callFromPage("id=\"d502\"", "AndroidBridge.clickOnAndroid");
		Intent[] install = new Intent[1];
		waitUntil(() -> (install[0] = shadowOf(wall).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(Environment.getExternalStorageDirectory(), "YJFDownloads/reader.apk");
		assertEquals(Uri.fromFile(apk), install[0].getData());
		assertTrue(apk.length() > 0);
		// the page's button hears that the download is done
		waitUntil(() -> "javascript:updateProgress('1.0','2','502')".equals(shadowOf(wall.webView).getLastLoadedUrl()));
	}

	@Test
	public void anOfferWhoseApkIsOnTheCardGoesStraightToTheInstaller() throws Exception {
		File apk = new File(ImageCache.getCacheDirectory(wall), "game.apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), new byte[100000]);
		callFromPage("id=\"d501\"", "AndroidBridge.clickOnAndroid");
		Intent[] install = new Intent[1];
		waitUntil(() -> (install[0] = shadowOf(wall).getNextStartedActivity()) != null);
		assertEquals(Uri.fromFile(apk), install[0].getData());
		// not fetched again
		assertEquals(100000, apk.length());
	}

	@Test
	public void withoutNetworkTheDownloadButtonSaysSo() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(Boolean.FALSE, callFromPage("id=\"d501\"", "NetworkBridge.hasNetwork"));
		callFromPage("id=\"d501\"", "ToastBridge.toast");
		assertEquals("请检查您的网络！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(wall).getNextStartedActivity());
	}

	@Test
	public void installedOfferOpensItsAppAndCreditsThePoints() throws Exception {
		ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
		ShadowPackageManager packages = shadowOf(wall.getPackageManager());
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
		assertEquals(Boolean.TRUE, callFromPage("id=\"o501\"", "InstallBridge.isInstalled"));
		assertEquals(Boolean.FALSE, callFromPage("id=\"o502\"", "InstallBridge.isInstalled"));

		String[] credited = new String[1];
		ScoreManager2.getInstance().setAddNotifier(new Notifier() {
			@Override
			public void updateScoreSuccess(int kind, int score, int updated, String unit) {
				credited[0] = kind + " " + score + unit;
			}

			@Override
			public void updateScoreFailed(int kind, int code, String message) {
				credited[0] = kind + " " + message;
			}
		});
		try {
			callFromPage("id=\"o501\"", "AppOpener.openApp");
			assertEquals(main, shadowOf(wall).getNextStartedActivity().getComponent());
			callFromPage("id=\"o501\"", "ScoreBridge.addScore");
			waitUntil(() -> credited[0] != null);
		} finally {
			ScoreManager2.getInstance().setAddNotifier(null);
		}
		assertEquals("3 300积分", credited[0]);
	}

	@Test
	public void anAppRemovedWithItsDataKeptIsOfferedForDownloadAgain() throws Exception {
		ShadowPackageManager packages = shadowOf(wall.getPackageManager());
		packages.addActivityIfNotPresent(new ComponentName("com.example.game", "com.example.game.Main"));
		packages.deletePackage("com.example.game");
		assertEquals(Boolean.FALSE, callFromPage("id=\"o501\"", "InstallBridge.isInstalled"));
	}

	@Test
	public void backButtonClosesTheWall() throws Exception {
		callFromPage("<body", "BackBridge.backToActivity");
		assertTrue(wall.isFinishing());
	}

	/**
	 * Makes the first call `call(...)` that the page writes after `after`, with the page's arguments, on the
	 * JavaScript interface that the wall's WebView holds under the call's object name.
	 */
	private Object callFromPage(String after, String call) throws Exception {
		Matcher matcher = Pattern.compile(Pattern.quote(call) + "\\(([^)]*)\\)").matcher(page);
		assertTrue(call + " after " + after, page.contains(after) && matcher.find(page.indexOf(after)));
		String[] args = matcher.group(1).isEmpty() ? new String[0] : matcher.group(1).split(",\\s*");
		Object bridge = shadowOf(wall.webView).getJavascriptInterface(call.substring(0, call.indexOf('.')));
		assertTrue("no interface for " + call, bridge != null);
		for (Method method : bridge.getClass().getMethods()) {
			if (method.getName().equals(call.substring(call.indexOf('.') + 1)) && method.getParameterCount() == args.length) {
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					Class<?> type = method.getParameterTypes()[i];
					values[i] = args[i].startsWith("'") ? args[i].substring(1, args[i].length() - 1)
							: type == long.class ? (Object) Long.valueOf(args[i]) : (Object) Integer.valueOf(args[i]);
				}
				Object result = method.invoke(bridge, values);
				shadowOf(Looper.getMainLooper()).idle();
				return result;
			}
		}
		fail("no method for " + call);
		return null;
	}

	private static String read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			return scanner.useDelimiter("\\A").next();
		}
	}
}

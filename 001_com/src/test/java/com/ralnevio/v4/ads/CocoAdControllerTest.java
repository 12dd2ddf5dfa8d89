package com.ralnevio.v4.ads;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.privetix.standin.StandInReports;
import com.privetix.standin.StandInServer;
import com.privetix.third.cocoad.AdWebView;
import com.privetix.third.cocoad.CcExp;
import com.privetix.third.cocoad.CcService;
import com.privetix.third.cocoad.CountdownView;
import com.privetix.third.cocoad.DisplayAd;
import com.privetix.third.cocoad.PopupAdView;
import com.ralnevio.v4.ad.AdManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The CocoAd pop ad that the main screen's random pop ad shows when the server gives cocounion the whole rate. */
// The SDK's singletons (DownloadManager2) keep the first test's service: the download test runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class CocoAdControllerTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	/** Without a "2" array every rate goes back to 0: later tests' pop ads stay as the data file sets them. */
	@After
	public void resetRates() throws Exception {
		AdManager.getInstance().parse(new JSONObject("{\"unionadnew\": {}}"));
	}

	/** The pop ad goes with its test's application: the next test's first pop ad binds the SDK's service anew. */
	@After
	public void destroyPopAd() {
		CocoAdController controller = CocoAdController.getInstance();
		if (controller.popAd != null) {
			controller.popAd.onDestroy();
			controller.popAd = null;
		}
	}

	@Test
	public void randomPopAdShowsTheStandInsAdItsCloseButtonClosesItAndAClickReportsAndDownloads() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Offline, no ad is asked for and error 2000 (no network) is reported.
		bindSdkService();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		setCocoRate();
		AdManager.getInstance().showRandomAd(host);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, page());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		waitUntil(() -> report("err=2000") != null);
		assertTrue(report("err=2000"), report("err=2000").contains("evt=2"));

		showPopAd(host);
		popup(host).findViewById(123456).performClick();
		waitUntil(() -> popup(host) == null);

		// the next random pop ad
		AdWebView page = showPopAd(host);
		ShadowWebView web = shadowOf((WebView) page);
		String html = web.getLastLoadDataWithBaseURL().data;

		Matcher link = Pattern.compile("href=\"(coco://click[^\"]*)\"").matcher(html);
		assertTrue(link.find());
		web.getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
		waitUntil(() -> report("dur=") != null && report("success=2304") != null);
		assertTrue(report("dur="), report("dur=").contains("adid=301"));

		// The SDK's service downloads the apk and hands it to the installer.
		waitUntil(() -> installer(app) != null);
		Intent install = installer(app);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
		// Two seconds after the click the pop-up has closed.
		waitUntil(() -> popup(host) == null);
	}

	@Test
	public void showBeforeThePopAdHasLoadedSaysThatItIsNotReady() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		bindSdkService();
		setCocoRate();
		AdManager.getInstance().showRandomAd(host);
		try {
			CocoAdController.getInstance().popAd.show2(host, 0.9, null);
			fail();
		} catch (CcExp e) {
			assertEquals(2006, e.getErrorCode());
		}
	}

	@Test
	public void startLinkForAnAppThatIsNotInstalledLeavesThePopAdOpen() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AdWebView page = showPopAd(host);

		shadowOf((WebView) page).getWebViewClient().shouldOverrideUrlLoading(page,
				"coco://start?packagename=com.example.notinstalled");
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(popup(host));
	}

	@Test
	public void tapOnAClickLinkWithoutQueryLeavesThePopAdOpen() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AdWebView page = showPopAd(host);

		shadowOf((WebView) page).getWebViewClient().shouldOverrideUrlLoading(page, "coco://click");
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(popup(host));
	}

	/**
	 * The random pop ad with the whole rate for cocounion, as the main screen shows it: waits until
	 * it is shown and gives its page.
	 */
	private static AdWebView showPopAd(Activity host) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
		bindSdkService();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		setCocoRate();
		AdManager.getInstance().showRandomAd(host);

		// The ad's page comes from the stand-in; its script reports the page loaded (coco://onload),
		// which Robolectric's WebView does not run: the test follows the link in its place.
		waitUntil(() -> page() != null);
		AdWebView page = page();
		ShadowWebView web = shadowOf((WebView) page);
		String html = web.getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("三国群英传"));
		web.getWebViewClient().shouldOverrideUrlLoading(page, "coco://onload");
		waitUntil(() -> popup(host) != null && popup(host).getVisibility() == View.VISIBLE
				&& popup(host).findViewById(123456) != null);
		// close button (its picture from the assets) and countdown beside the page
		assertNotNull(((ImageView) popup(host).findViewById(123456)).getDrawable());
		assertNotNull(find(popup(host), CountdownView.class));

		return page;
	}

	private static void setCocoRate() throws Exception {
		// i runs from 1 to 100 and the check is i < rate: 101 gives cocounion every pop ad.
		AdManager.getInstance().parse(new JSONObject("{\"unionadnew\": {\"2\": [{\"third\": \"youmi\", \"rate\": 0},"
				+ " {\"third\": \"yijifen\", \"rate\": 0}, {\"third\": \"limei\", \"rate\": 0},"
				+ " {\"third\": \"waps\", \"rate\": 0}, {\"third\": \"cocounion\", \"rate\": 101}]}}"));
	}

	/** The SDK's service as the system binds it for AdClient. */
	private static void bindSdkService() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CcService.class),
				Robolectric.setupService(CcService.class).onBind(null));
	}

	private static Intent installer(Application app) {
		Intent started = shadowOf(app).peekNextStartedActivity();
		if (started != null && Intent.ACTION_VIEW.equals(started.getAction())
				&& started.getData().getPath().endsWith("sanguo.apk")) {
			return started;
		}
		return null;
	}

	private static String report(String part) {
		List<String> reports = StandInReports.cocoAd();
		for (String r : reports) {
			if (r.contains(part)) {
				return r;
			}
		}
		return null;
	}

	/** The page of the pop ad being loaded (not yet in a window). */
	private static AdWebView page() {
		try {
			DisplayAd ad = CocoAdController.getInstance().popAd;
			Field popupField = DisplayAd.class.getDeclaredField("popupView");
			popupField.setAccessible(true);
			Object popup = popupField.get(ad);
			Field pageField = PopupAdView.class.getDeclaredField("webView");
			pageField.setAccessible(true);
			return popup == null ? null : (AdWebView) pageField.get(popup);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static ViewGroup popup(Activity host) {
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(host.getWindowManager())).getViews();
		for (View v : views) {
			if (v instanceof PopupAdView) {
				return (ViewGroup) v;
			}
		}
		return null;
	}

	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

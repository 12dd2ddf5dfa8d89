package com.privetix.android.activity;

import static com.privetix.android.activity.ScreenTests.texts;
import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyravio.activity.AdDetailActivity;
import com.cyravio.activity.AppWallAdListActivity;
import com.cyravio.activity.BoxDActivity;
import com.cyravio.activity.CPActivity;
import com.cyravio.activity.FullScreenActivity;
import com.cyravio.activity.WebActivity;
import com.cyravio.constant.Constants;
import com.cyravio.core.AdListHolder;
import com.cyravio.core.DiyAdBusiness;
import com.cyravio.core.DiyAdInfo;
import com.cyravio.core.InterstitialBusiness;
import com.cyravio.db.AdDatabase;
import com.cyravio.model.bean.AdInfo;
import com.cyravio.model.bean.DownloadInfoEntity;
import com.cyravio.model.bean.FullScreenAdInfo;
import com.cyravio.model.bean.TableplaqueAdInfo;
import com.cyravio.receiver.BootReceiver;
import com.cyravio.receiver.ConnectionChangeReceiver;
import com.cyravio.service.DownloadService;
import com.cyravio.service.PushService;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ads.SplashAdManagerTest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The cyravio ad SDK's screens, service and receivers, run from the ads as the SDK opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CyravioScreensTest {

	final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	/** The detail page of the list ad "极速浏览器", opened as a click on its row opens it. */
	private AdDetailActivity openDetailPage() throws Exception {
		DiyAdInfo ad = SplashAdManagerTest.fetchAds().get(1);
		Intent intent = new Intent(app, AdDetailActivity.class);
		intent.putExtra(Constants.AD_INFO, ad);
		intent.putExtra(Constants.AD_TYPE, DiyAdBusiness.AD_TYPE);
		return Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();
	}

	private static View content(Activity activity) {
		return activity.findViewById(android.R.id.content);
	}

	/** The visible TextView (or Button) under the view that shows the text. */
	private static TextView find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
				&& view.getVisibility() == View.VISIBLE) {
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

	/** The first AdapterView of the class under the view. */
	private static AdapterView<?> adapterView(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return (AdapterView<?>) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			AdapterView<?> found = adapterView(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void theDetailPagesDownloadRunsToTheInstaller() throws Exception {
		AdDetailActivity page = openDetailPage();
		find(content(page), "下载").performClick();

		Intent download = shadowOf(page).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		waitUntil(() -> find(content(page), "安装") != null);

		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(Uri.parse(installer.getDataString()).getPath());
		assertEquals("browser.apk", apk.getName());

		// the whole download (the ad's 3.2M) is seen as whole: the page opened again offers to install it
		AdDetailActivity again = openDetailPage();
		assertNotNull(find(content(again), "安装"));
		assertNull(find(content(again), "下载"));
	}

	@Test
	public void theAppWallListsTheServersApps() throws Exception {
		// the detail page's footer "发现更多好应用" opens the app list
		AdDetailActivity page = openDetailPage();
		waitUntil(() -> texts(content(page)).contains("美食菜谱"));
		ListView hotApps = (ListView) adapterView(content(page), ListView.class);
		hotApps.performItemClick(null, hotApps.getCount() - 1, 0);
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(AppWallAdListActivity.class.getName(), open.getComponent().getClassName());

		Activity wall = Robolectric.buildActivity(AppWallAdListActivity.class, open).setup().get();
		waitUntil(() -> texts(content(wall)).contains("天气预报"));
		assertTrue(texts(content(wall)).containsAll(Arrays.asList("应用列表", "天气预报", "精准天气，出行无忧",
				"美食菜谱", "小说阅读")));

		// an app opens its own detail page
		AdapterView<?> list = adapterView(content(wall), ListView.class);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(wall).getNextStartedActivity();
		assertEquals(AdDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("天气预报", ((AdInfo) detail.getSerializableExtra(Constants.AD_INFO)).getAppName());
	}

	@Test
	public void theBoxOpensAnAppsWebPageOrDownloadsItsApkOnceConfirmed() throws Exception {
		Activity box = Robolectric.buildActivity(BoxDActivity.class, new Intent(app, BoxDActivity.class)).setup().get();
		waitUntil(() -> texts(content(box)).contains("美食菜谱"));
		assertTrue(texts(content(box)).containsAll(Arrays.asList("热门应用", "天气预报", "小说阅读")));

		AdapterView<?> grid = adapterView(content(box), GridView.class);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定打开美食菜谱的网页吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();

		Intent web = shadowOf(box).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://api.cyravio.example/page/recipes.html",
				((AdInfo) web.getSerializableExtra(Constants.AD_INFO)).getUrl());

		// an APK is downloaded, its progress in place of its name
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定下载天气预报", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent download = shadowOf(box).getNextStartedService();
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		waitUntil(() -> texts(content(box)).contains("100%"));
		assertFalse(texts(content(box)).contains("天气预报"));
	}

	@Test
	public void aBoxAppInstalledWithoutAStartScreenOpensNothing() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.weather";
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = "com.example.weather";
		shadowOf(app.getPackageManager()).installPackage(installed);
		Activity box = Robolectric.buildActivity(BoxDActivity.class, new Intent(app, BoxDActivity.class)).setup().get();
		waitUntil(() -> texts(content(box)).contains("天气预报"));
		AdapterView<?> grid = adapterView(content(box), GridView.class);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertNull(shadowOf(box).getNextStartedActivity());
		assertFalse(box.isFinishing());
	}

	@Test
	public void aPushAdBecomesANotificationThatOpensItsDetailPage() throws Exception {
		Intent start = new Intent(Constants.ACTION_PUSH_SERVICE).setClass(app, PushService.class);
		Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil(() -> shadowOf(manager).size() == 1);

		Notification notice = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("手机管家", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("清理加速，一键保护手机", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent detail = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(AdDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra(Constants.AD_TYPE, 0));
	}

	@Test
	public void theInterstitialsPictureOpensItsPage() throws Exception {
		Intent intent = new Intent(app, CPActivity.class);
		intent.putExtra(Constants.AD_INFO, InterstitialBusiness.getInstance().loadAds(app));
		Activity cp = Robolectric.buildActivity(CPActivity.class, intent).setup().get();
		View picture = ((ViewGroup) ((ViewGroup) content(cp)).getChildAt(0)).getChildAt(1);
		((ViewGroup) picture).getChildAt(0).performClick();

		// WebActivity reads the ad under the name the interstitial puts it
		Intent web = shadowOf(cp).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertNotNull(Robolectric.buildActivity(WebActivity.class, web).setup().get());
		assertEquals("旅行攻略", ((AdInfo) web.getSerializableExtra(Constants.AD_INFO)).getAppName());
	}

	@Test
	public void anInterstitialWithoutAdsClosesAtOnce() throws Exception {
		Intent intent = new Intent(app, CPActivity.class)
				.putExtra(Constants.AD_INFO, new AdListHolder(new ArrayList<TableplaqueAdInfo>()));
		assertTrue(Robolectric.buildActivity(CPActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	public void anInstalledAdsAppIsCountedAndAFailedDownloadIsRetriedWhenTheNetworkReturns() throws Exception {
		AdDatabase<DownloadInfoEntity> db = new AdDatabase<DownloadInfoEntity>(app);
		DownloadInfoEntity done = new DownloadInfoEntity();
		done.setAdId(202);
		done.setAdType(DiyAdBusiness.AD_TYPE);
		done.setPackageName("com.example.browser");
		done.setDownloadSuccess(true);
		done.setDownloadSuccessTime(System.currentTimeMillis());
		db.saveDownloadInfo(done);
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.browser")));
		assertEquals(202, db.getAppInfoByPackage("com.example.browser").get(0).getAdId());
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.browser")));
		assertTrue(db.getAppInfoByPackage("com.example.browser").isEmpty());

		DownloadInfoEntity failed = new DownloadInfoEntity();
		failed.setAdId(501);
		failed.setAdType(5);
		failed.setDownloadUrl("http://api.cyravio.example/apk/weather.apk");
		failed.setRetryDownload(true);
		db.saveDownloadInfo(failed);
		new ConnectionChangeReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		Intent retry = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), retry.getComponent().getClassName());
		DownloadInfoEntity again = retry.getParcelableExtra(Constants.EXTRA_DOWNLOAD_INFO);
		assertEquals("http://api.cyravio.example/apk/weather.apk", again.getDownloadUrl());
	}

	@Test
	public void anInstalledAppsPageOpensItAndOffersNoInstalledHotApps() throws Exception {
		for (String name : new String[] { "com.example.browser", "com.example.weather" }) {
			PackageInfo installed = new PackageInfo();
			installed.packageName = name;
			installed.applicationInfo = new ApplicationInfo();
			installed.applicationInfo.packageName = name;
			shadowOf(app.getPackageManager()).installPackage(installed);
		}
		AdDetailActivity page = openDetailPage();
		waitUntil(() -> texts(content(page)).contains("美食菜谱"));
		assertTrue(texts(content(page)).contains("打开"));
		assertFalse(texts(content(page)).contains("下载"));
		assertFalse(texts(content(page)).contains("天气预报"));
	}

	@Test
	public void aPushAdsWebPageKeepsItsNoticeOnTheDetailPageAndItsScriptInterface() throws Exception {
		AdInfo ad = new AdInfo();
		ad.setAdId(111);
		ad.setKind(1);
		ad.setAppName("手机管家");
		ad.setUrl("http://api.cyravio.example/page/guard.html");
		Intent intent = new Intent(app, AdDetailActivity.class).putExtra(Constants.AD_INFO, ad);
		AdDetailActivity page = Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();

		WebView web = (WebView) ((ViewGroup) ((ViewGroup) content(page)).getChildAt(0)).getChildAt(0);
		assertEquals("http://api.cyravio.example/page/guard.html", shadowOf(web).getLastLoadedUrl());
		assertNotNull(shadowOf(web).getJavascriptInterface(Constants.JS_INTERFACE_NAME));
		// a link on the ad's site opens in the page; a link to another site opens in the browser
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://api.cyravio.example/page/guard-faq.html");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.news.example/today.html");
		assertEquals("http://api.cyravio.example/page/guard-faq.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(Uri.parse("http://www.news.example/today.html"), shadowOf(app).getNextStartedActivity().getData());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notice = shadowOf(shadowOf(manager).getNotification(3038375 + 111 + 123).contentIntent).getSavedIntent();
		assertEquals(AdDetailActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals("手机管家", ((AdInfo) notice.getSerializableExtra(Constants.AD_INFO)).getAppName());
		assertEquals(1, notice.getIntExtra(Constants.AD_TYPE, 0));
	}

	@Test
	public void theBoxShrinksAwayOnBack() throws Exception {
		Activity box = Robolectric.buildActivity(BoxDActivity.class, new Intent(app, BoxDActivity.class)).setup().get();
		waitUntil(() -> texts(content(box)).contains("美食菜谱"));
		box.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(box.isFinishing());
		waitUntil(box::isFinishing);
	}

	@Test
	public void aFullScreenAdStaysOnBackAndCloses() throws Exception {
		FullScreenAdInfo ad = new FullScreenAdInfo();
		ad.setAdId(202);
		ad.setKind(2);
		ad.setImage("http://api.cyravio.example/img/browser-640x100.png");
		Intent intent = new Intent(app, FullScreenActivity.class).putExtra(Constants.AD_TITLE, "splash")
				.putExtra(Constants.FULL_SCREEN_AD_INFO, ad).putExtra(Constants.CLOSABLE, true);
		FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
		screen.onBackPressed();
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(screen.isFinishing());

		find(content(screen), "关闭").performClick();
		assertTrue(screen.isFinishing());
	}
}

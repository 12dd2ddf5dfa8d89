package com.ralnevio.v4.ads;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.UserInfo;
import com.privetix.standin.StandInServer;
import com.privetix.third.ad.DService;
import com.privetix.third.ad.LmWebActivity;
import com.ralnevio.v4.ad.AdManager;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Limei wall: its task opens the wall's page, and the random pop ad's Limei turn asks the stand-in for the points. */
@RunWith(RobolectricTestRunner.class)
public class LimeiOfferWallTest {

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

	@Test
	public void limeiTaskOpensTheWallAndAnOffersApkIsDownloadedAndInstalled() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		LimeiOfferWall.getInstance().showOffers(host);

		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(LmWebActivity.class.getName(), started.getComponent().getClassName());
		LmWebActivity wall = Robolectric.buildActivity(LmWebActivity.class, started).setup().get();
		WebView page = (WebView) wall.findViewById(101);
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://api.lmmob.example/wall?") && url.contains("adunit=privetix_wall"));

		// An offer's link on the wall page (data file "limeiOffers") goes to the wall's download service.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"http://m.videoshare.example/apk/xiaochu.apk"));
		Intent download = shadowOf(wall).getNextStartedService();
		assertEquals(DService.class.getName(), download.getComponent().getClassName());
		Robolectric.buildService(DService.class, download).create().startCommand(0, 1);
		Application app = RuntimeEnvironment.getApplication();
		waitUntil(() -> {
			Intent next = shadowOf(app).peekNextStartedActivity();
			return next != null && next.getData() != null && next.getData().getPath().endsWith("xiaochu.apk");
		});
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void randomPopAdOfLimeiGetsThePointsOfTheStandIn() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
		LimeiOfferWall.getInstance().points = -1;
		PrivetixApplication.currentUserInfo = null;
		// i runs from 1 to 100 and the check is i < rate: 101 gives limei every pop ad.
		AdManager.getInstance().parse(new JSONObject("{\"unionadnew\": {\"2\": [{\"third\": \"youmi\", \"rate\": 0},"
				+ " {\"third\": \"yijifen\", \"rate\": 0}, {\"third\": \"limei\", \"rate\": 101}]}}"));
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AdManager.getInstance().showRandomAd(host);

		// Signed out, the points are the device's: none yet on the stand-in.
		waitUntil(() -> LimeiOfferWall.getInstance().points == 0);

		// Signed in as 小红 (200 points in the data file), the account's.
		PrivetixApplication.currentUserInfo = new UserInfo();
		PrivetixApplication.currentUserInfo.bid = "1003";
		try {
			AdManager.getInstance().showRandomAd(host);
			waitUntil(() -> LimeiOfferWall.getInstance().points == 200);
		} finally {
			PrivetixApplication.currentUserInfo = null;
		}
	}
}

package com.privetix.android.activity;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalvorio.Utils.DalvorioUtils;
import com.dalvorio.android.offerswall.Details;
import com.dalvorio.android.offerswall.OffersWall;
import com.dalvorio.datalayer.AppInfo;
import com.dalvorio.datalayer.AppInfoDetails;
import com.dalvorio.datalayer.BaseInfo;
import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.AdManager;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

/** The credits screen's Zhuque and Domob tasks against the stand-in walls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfferWallTasksTest.PlatformTabHost.class, OfferWallTasksTest.PlatformTabSpec.class})
public class OfferWallTasksTest {

	/**
	 * Robolectric's own TabHost shadows put the tab labels into the TabHost instead of its
	 * TabWidget; with these the platform's TabHost and TabSpec run, as on a device.
	 */
	@Implements(TabHost.class)
	public static class PlatformTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class PlatformTabSpec {
	}

	@Rule
	public final ScreenTests.Server server = new ScreenTests.Server();

	@Test
	public void zhuqueTaskOpensTheOffersWallAndARowDownloadsItsApp() throws Exception {
		giveSim("460001234567890");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);

		Activity wall = openWall();
		ListView offers = wall.findViewById(id(wall, "wall_list_view1"));
		waitUntil(() -> offers.getChildCount() == 2);
		assertEquals("示例游戏", rowTitle(offers, 0));
		assertEquals("示例阅读", rowTitle(offers, 1));
		// the second tab (追加奖励) lists the offer with an added reward
		ListView added = wall.findViewById(id(wall, "wall_list_view2"));
		assertEquals(1, added.getAdapter().getCount());

		offers.performItemClick(offers.getChildAt(0), 0, 0);
		Intent opened = shadowOf(wall).getNextStartedActivity();
		assertEquals(Details.class.getName(), opened.getComponent().getClassName());
		Details details = Robolectric.buildActivity(Details.class, opened).setup().get();
		View page = details.findViewById(id(details, "details_scroll"));
		waitUntil(() -> page.getVisibility() == View.VISIBLE);
		assertEquals("轻松有趣的休闲小游戏，下载试玩即可领取奖励。", text(details, "details_intro"));
		assertEquals(2, ((ListView) details.findViewById(id(details, "details_mission"))).getAdapter().getCount());

		details.findViewById(id(details, "details_download")).performClick();
		waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
		Intent installer = shadowOf(details).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		File apk = new File(installer.getData().getPath());
		assertTrue(apk.length() > 0);
		assertEquals("下载完成", shadowOf(shadowOf((NotificationManager) details.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0)).getContentText());
		assertEquals(View.VISIBLE, details.findViewById(id(details, "details_download_complete")).getVisibility());
	}

	@Test
	public void withoutAnSdCardTheAppIsDownloadedToTheAppsOwnFiles() throws Exception {
		giveSim("460001234567890");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		ShadowStatFs.registerStats(files, 1000, 1000, 1000);

		Activity wall = openWall();
		ListView offers = wall.findViewById(id(wall, "wall_list_view1"));
		waitUntil(() -> offers.getChildCount() == 2);
		offers.performItemClick(offers.getChildAt(0), 0, 0);
		Details details = Robolectric.buildActivity(Details.class, shadowOf(wall).getNextStartedActivity()).setup().get();
		waitUntil(() -> details.findViewById(id(details, "details_scroll")).getVisibility() == View.VISIBLE);
		details.findViewById(id(details, "details_download")).performClick();
		waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
		File apk = new File(shadowOf(details).getNextStartedActivity().getData().getPath());
		assertEquals(files, apk.getParentFile());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void withoutASimTheWallShowsOnlyItsNotice() throws Exception {
		giveSim(null);
		Activity wall = openWall();
		assertEquals("暂不对无SIM卡的手机提供服务", text(wall, "wall_notice"));
		assertEquals(View.INVISIBLE, wall.findViewById(id(wall, "myTabHost")).getVisibility());
	}

	@Test
	public void domobTaskTellsTheWallsOffersAndTheSignedInUsersPoints() throws Exception {
		ScreenTests.login("xiaoming", "123456");
		try {
			CreditsTaskActivity credits = openCreditsScreen();
			ViewGroup task = credits.findViewById(R.id.task_view_domob);
			assertEquals("多盟任务", ((TextView) task.getChildAt(0)).getText().toString());
			task.getChildAt(2).performClick();
			waitUntil(() -> ShadowToast.getLatestToast() != null);
			// data.json: two offers; xiaoming's balance is 120
			assertEquals("多盟任务2个，已得积分120；任务墙页面暂不可用", ShadowToast.getTextOfLatestToast());
		} finally {
			PrivetixApplication.currentUserInfo = null;
		}
	}

	@Test
	public void withoutTheirServersTheWallsSayTheyCannotLoad() throws Exception {
		giveSim("460001234567890");
		CreditsTaskActivity credits = openCreditsScreen();
		StandInServer.stop();

		((ViewGroup) credits.findViewById(R.id.task_view_zhuque)).getChildAt(2).performClick();
		Activity wall = Robolectric.buildActivity(OffersWall.class, shadowOf(credits).getNextStartedActivity()).setup().get();
		waitUntil(() -> text(wall, "wall_notice").startsWith("网络连接不稳定"));
		assertEquals(View.INVISIBLE, wall.findViewById(id(wall, "myTabHost")).getVisibility());

		((ViewGroup) credits.findViewById(R.id.task_view_domob)).getChildAt(2).performClick();
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("该任务墙暂不可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aStoredOfferOrMissionIsReplacedWhenItsVersionStampChanges() throws Exception {
		DalvorioUtils.init(Robolectric.buildActivity(Activity.class).setup().get());
		new AppInfo(7, "1.0", 1).setAppInfo(new JSONObject().put("listInfoId", 7).put("name", "旧版"));
		new AppInfo(7, "1.1", 2).setAppInfo(new JSONObject().put("listInfoId", 7).put("name", "新版"));
		AppInfo offer = new AppInfo(7, "1.1", 2);
		assertEquals(BaseInfo.LOAD_SUCCESS, offer.loadLocalAppInfo());
		assertEquals("新版", offer.name);

		JSONObject details = new JSONObject().put("listInfoId", 7)
				.put("mission", new JSONArray().put(new JSONObject().put("missionTitle", "下载安装")));
		new AppInfoDetails(7, 1).setDetailsInfo(details);
		new AppInfoDetails(7, 2).setDetailsInfo(details);
		AppInfoDetails stored = new AppInfoDetails(7, 2);
		assertEquals(BaseInfo.LOAD_SUCCESS, stored.loadAppInfoDetails());
		assertEquals(1, stored.mission.size());
	}

	/** Opens the credits screen as the menu's credits row does and taps the zhuque task. */
	private static Activity openWall() throws Exception {
		CreditsTaskActivity credits = openCreditsScreen();
		ViewGroup task = credits.findViewById(R.id.task_view_zhuque);
		assertEquals("朱雀任务", ((TextView) task.getChildAt(0)).getText().toString());
		task.getChildAt(2).performClick();
		Intent started = shadowOf(credits).getNextStartedActivity();
		assertEquals(OffersWall.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(OffersWall.class, started).setup().get();
	}

	static CreditsTaskActivity openCreditsScreen() throws Exception {
		PrivetixApplication app = (PrivetixApplication) RuntimeEnvironment.getApplication();
		app.requestWallConfig();
		waitUntil(() -> PrivetixApplication.taskOrders != null);
		Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
		AdManager.getInstance().openCreditsTask(menuHost);
		Intent started = shadowOf(menuHost).getNextStartedActivity();
		CreditsTaskActivity credits = Robolectric.buildActivity(CreditsTaskActivity.class, started).setup().get();
		waitUntil(() -> credits.taskFragment.state == 4);
		return credits;
	}

	private static void giveSim(String imsi) {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId(imsi);
		shadowOf(telephony).setDeviceId("860000000000001");
	}

	private static int id(Activity activity, String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private static String text(Activity activity, String name) {
		return ((TextView) activity.findViewById(id(activity, name))).getText().toString();
	}

	/** The row's title: AdHolder puts it second in the row's inner layout. */
	private static String rowTitle(ListView list, int position) {
		ViewGroup row = (ViewGroup) ((ViewGroup) list.getChildAt(position)).getChildAt(0);
		return ((TextView) row.getChildAt(2)).getText().toString();
	}
}

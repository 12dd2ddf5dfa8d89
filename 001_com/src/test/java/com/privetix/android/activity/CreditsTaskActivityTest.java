package com.privetix.android.activity;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.UserInfo;
import com.privetix.android.service.WallDataService;
import com.privetix.standin.StandInServer;
import com.privetix.third.ad.LmWebActivity;
import com.ralnevio.v4.ad.AdManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The credits screen: the offer walls of the server's wall configuration, and the prizes. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTaskActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void creditsScreenListsTheConfiguredWallsInTheirOrderAndNoCredits() throws Exception {
		CreditsTaskActivity activity = openCreditsScreen();
		waitUntil(() -> activity.taskFragment.state == 4);

		// data.json lists youmi, waps, domob, zhuque, dianjoy, yijifen, limei and zuihuiwan, in this order.
		ViewGroup tasks = (ViewGroup) activity.findViewById(R.id.ll_task_views);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < tasks.getChildCount(); i++) {
			ViewGroup task = (ViewGroup) tasks.getChildAt(i);
			if (task.getVisibility() == View.VISIBLE) {
				shown.add(text(task, 0) + " " + text(task, 1));
			}
		}
		assertEquals("[有米任务 0/10, 万普任务 0/8, 多盟任务 0/5, 朱雀任务 0/5, 点乐任务 0/6, 易积分任务 0/12, 力美任务 0/8]", shown.toString());
		ViewGroup zuihuiwan = (ViewGroup) activity.findViewById(R.id.task_view_zuihuiwan);
		assertEquals(View.VISIBLE, zuihuiwan.getVisibility());
		assertEquals("最会玩", text(zuihuiwan, 0));
		assertEquals("去看看", text(zuihuiwan, 2));
		assertEquals("0", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
	}

	@Test
	public void theLimeiTaskOpensTheLimeiWall() throws Exception {
		CreditsTaskActivity activity = openCreditsScreen();
		waitUntil(() -> activity.taskFragment.state == 4);
		ViewGroup limei = (ViewGroup) activity.findViewById(R.id.task_view_limei);
		assertEquals("力美任务", text(limei, 0));

		limei.getChildAt(2).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LmWebActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void exchangingAPrizeWithoutTheCreditsItCostsShowsTheNotEnoughTip() throws Exception {
		CreditsTaskActivity activity = openCreditsScreen();
		waitUntil(() -> activity.taskFragment.state == 4);

		// The second title of the bar is the prize tab.
		((ViewGroup) activity.findViewById(R.id.pagertitle_bar)).getChildAt(1).performClick();
		GridView prizes = (GridView) activity.findViewById(R.id.gv_prize);
		waitUntil(() -> prizes.getChildCount() == 2);
		prizes.getChildAt(0).findViewById(R.id.btn_exchange).performClick();

		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertEquals(activity.getString(R.string.credits_not_enough),
				text((ViewGroup) tip.findViewById(R.id.btn_confirm_to_earn_credits).getParent(), 0));
	}

	@Test
	public void wallStateServiceBringsTheSignedInUsersExchangeRecords() throws Exception {
		CreditsTaskActivity activity = openCreditsScreen();
		// The third title of the bar is the record tab; with no records it says so.
		((ViewGroup) activity.findViewById(R.id.pagertitle_bar)).getChildAt(2).performClick();
		ListView records = (ListView) activity.findViewById(R.id.lv_records);
		waitUntil(() -> records.getChildCount() == 1);
		assertEquals("暂无兑换记录", ((TextView) records.getChildAt(0)).getText().toString());

		PrivetixApplication.currentUserInfo = new UserInfo();
		PrivetixApplication.currentUserInfo.bid = "1001";
		try {
			Intent service = shadowOf(activity).getNextStartedService();
			Robolectric.buildService(WallDataService.class, service).create().startCommand(0, 1);
			waitUntil(() -> records.getChildAt(0) instanceof ViewGroup);
		} finally {
			PrivetixApplication.currentUserInfo = null;
		}
		assertEquals("恭喜！成功兑换500点券！", text((ViewGroup) records.getChildAt(0), 1));
	}

	/** Loads the wall configuration and opens the credits screen as the menu's credits row does. */
	private static CreditsTaskActivity openCreditsScreen() throws Exception {
		PrivetixApplication app = (PrivetixApplication) RuntimeEnvironment.getApplication();
		app.requestWallConfig();
		waitUntil(() -> PrivetixApplication.taskOrders != null);
		Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
		AdManager.getInstance().openCreditsTask(menuHost);
		Intent started = shadowOf(menuHost).getNextStartedActivity();
		return Robolectric.buildActivity(CreditsTaskActivity.class, started).setup().get();
	}

	private static String text(ViewGroup group, int index) {
		return ((TextView) group.getChildAt(index)).getText().toString();
	}
}

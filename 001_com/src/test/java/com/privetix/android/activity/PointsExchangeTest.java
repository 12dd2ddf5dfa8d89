package com.privetix.android.activity;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.PointsInfo;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.NoAdManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Points of the signed-in account: a prize exchange and the right to hide ads, paid from them. */
@RunWith(RobolectricTestRunner.class)
public class PointsExchangeTest {

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@After
	public void signOut() {
		PrivetixApplication.currentUserInfo = null;
		PrivetixApplication.setWallConfigured(false);
		NoAdManager.getInstance().setNoAdValid(false);
	}

	@Test
	public void anExchangeLowersThePointsAndASecondOneIsRefused() throws Exception {
		// 小明 has 120 points; the 1元Q币 card costs 100
		ScreenTests.login("xiaoming", "123456");
		Activity menuHost = Robolectric.buildActivity(Activity.class).setup().get();
		AdManager.getInstance().openCreditsTask(menuHost);
		Intent started = shadowOf(menuHost).getNextStartedActivity();
		CreditsTaskActivity credits = Robolectric.buildActivity(CreditsTaskActivity.class, started).setup().get();
		TextView total = (TextView) credits.findViewById(R.id.tv_total);
		waitUntil(() -> "120".equals(total.getText().toString()));

		((ViewGroup) credits.findViewById(R.id.pagertitle_bar)).getChildAt(1).performClick();
		GridView prizes = (GridView) credits.findViewById(R.id.gv_prize);
		waitUntil(() -> prizes.getChildCount() == 2);
		prizes.getChildAt(0).findViewById(R.id.btn_exchange).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_exchange).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ScreenTests.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1元Q币"));
		// the server's balance comes back with the records
		Robolectric.buildService(com.privetix.android.service.WallDataService.class,
				shadowOf(credits).getNextStartedService()).create().startCommand(0, 1);
		waitUntil(() -> "20".equals(total.getText().toString()));

		Dialog card = ShadowDialog.getLatestDialog();
		prizes.getChildAt(0).findViewById(R.id.btn_exchange).performClick();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip != card && tip.isShowing());
		assertTrue(ScreenTests.texts(tip.getWindow().getDecorView()).contains(credits.getString(R.string.credits_not_enough)));
	}

	@Test
	public void theNoAdRightIsBoughtWithPointsThenReportedAndNotSoldTwiceWhileItLasts() throws Exception {
		// 小红 has 200 points; seven days without ads cost 100
		ScreenTests.login("xiaohong", "hong2014");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		NoAdManager manager = NoAdManager.getInstance();
		AtomicReference<PointsInfo> item = new AtomicReference<PointsInfo>();
		manager.requestSkipAdItem(activity, new NoAdManager.NoAdItemCallback() {
			@Override
			public void onItemGot(PointsInfo got) {
				item.set(got);
			}

			@Override
			public void onItemError(String msg) {
			}
		});
		waitUntil(() -> item.get() != null);
		assertEquals("7天免广告", item.get().name);
		assertFalse(manager.hasNoAdRight());

		assertEquals("兑换成功", buy(manager, activity, item.get()));
		boolean[] checked = new boolean[1];
		manager.checkNoAdFromServer(activity, () -> checked[0] = true);
		waitUntil(() -> checked[0]);
		assertTrue(manager.hasNoAdRight());

		assertEquals("剩余时间超过设定的天数（1天），不能兑换", buy(manager, activity, item.get()));
	}

	/** Confirms the buy dialog and returns the title of the result dialog. */
	private static String buy(NoAdManager manager, Activity activity, PointsInfo item) throws Exception {
		manager.showBuyNoAdDialog(activity, item, new NoAdManager.ExchangeCallback() {
			@Override
			public void onExchangeSuccess(Activity activity, String response) {
				manager.showExchangeResultDialog(activity, response);
			}

			@Override
			public void onExchangeFailure(Activity activity, String errorMsg) {
			}
		});
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_confirm_noad).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != confirm);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
	}
}

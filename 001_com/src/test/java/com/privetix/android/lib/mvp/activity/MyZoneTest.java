package com.privetix.android.lib.mvp.activity;

import static com.privetix.android.activity.ScreenTests.texts;
import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.privetix.android.lib.mvp.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The 我的 page: the account's exchanges, games and missions, the rule, and collecting coins. */
@RunWith(RobolectricTestRunner.class)
public class MyZoneTest {

	@Rule
	public final MallTests.Session session = new MallTests.Session();

	@Test
	public void myExchangesGamesMissionsAndTheRuleListTheAccountsData() throws Exception {
		MallTests.signIn("xiaoming", "123456");
		MvpActivity mall = MallTests.openMall();
		View zone = mall.fragments[3].getView();
		waitUntil(() -> texts(zone).contains("120金币"));

		zone.findViewById(R.id.ll_my_exchange).performClick();
		MyExchangeActivity exchanges = MallTests.next(mall, MyExchangeActivity.class);
		View exchangeList = exchanges.findViewById(R.id.lv_my_exchange);
		waitUntil(() -> texts(exchangeList).contains("Q币5个"));
		assertTrue(texts(exchangeList).toString(),
				texts(exchangeList).containsAll(Arrays.asList("花费：50金币", "订单号：900001", "2014-08-01 10:20")));
		// the record's detail shows the card of the virtual item
		exchangeList.findViewById(R.id.ll_exchange_item_container).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(
				Arrays.asList("兑换商品：Q币5个", "状态：已发货", "卡号：QB2014080001", "密码：6688")));

		zone.findViewById(R.id.ll_my_game).performClick();
		MyGameActivity games = MallTests.next(mall, MyGameActivity.class);
		// 最近玩过: the two games this account has played
		waitUntil(() -> texts(games.fragments[0].getView()).contains("三国猛将"));
		assertTrue(texts(games.fragments[0].getView()).containsAll(Arrays.asList("神魔大陆", "三国猛将")));
		assertTrue(!texts(games.fragments[0].getView()).contains("极速赛车"));

		zone.findViewById(R.id.ll_my_mission).performClick();
		MyMissionActivity missions = MallTests.next(mall, MyMissionActivity.class);
		View missionList = missions.findViewById(R.id.lv_my_exchange);
		waitUntil(() -> texts(missionList).contains("注册账号("));
		assertTrue(texts(missionList).toString(),
				texts(missionList).containsAll(Arrays.asList("下载并安装(", "神魔大陆", "2014-08-02 09:00", "100金币")));

		mall.getWindow().getDecorView().findViewById(R.id.tv_action_bar_rule).performClick();
		RuleActivity rule = MallTests.next(mall, RuleActivity.class);
		waitUntil(() -> texts(rule.findViewById(R.id.sv_rule)).size() == 1);
		assertTrue(texts(rule.findViewById(R.id.sv_rule)).get(0).startsWith("1. 玩游戏、做任务可以赚金币"));
	}

	@Test
	public void collectingTheUncollectedCoinsRaisesTheCount() throws Exception {
		// aqiang has 40 coins and 10 not collected yet
		MallTests.signIn("aqiang", "abc123");
		MvpActivity mall = MallTests.openMall();
		View zone = mall.fragments[3].getView();
		waitUntil(() -> texts(zone).containsAll(Arrays.asList("40金币", "未领取金币(10)")));

		zone.findViewById(R.id.ll_my_coin).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(Arrays.asList("阿强", "确认领取10金币"), texts(dialog).subList(0, 2));
		dialog.findViewById(R.id.btn_confirm_collect).performClick();

		waitUntil(() -> texts(zone).containsAll(Arrays.asList("50金币", "未领取金币(0)")));
	}
}

package com.privetix.android.lib.mvp.activity;

import static com.privetix.android.activity.ScreenTests.texts;
import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.privetix.android.lib.mvp.R;
import com.privetix.android.lib.mvp.entity.ExchangeItemInfo;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.CommonUtils;

import java.net.URL;
import java.util.Arrays;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mall's other screens: a game's detail, a real item's two confirmations, the login's refusal, the loader. */
@RunWith(RobolectricTestRunner.class)
public class MallScreensTest {

	@Rule
	public final MallTests.Session session = new MallTests.Session();

	@Test
	public void aGameOfTheEarnPageOpensWithItsMissionsAndStartingItFetchesItsPackageAndListsItAsPlayed() throws Exception {
		// 小红 has played 三国猛将 only
		MallTests.signIn("xiaohong", "hong2014");
		MvpActivity mall = MallTests.openMall();
		View money = mall.fragments[1].getView().findViewById(R.id.lv_recommend_games);
		waitUntil(() -> MallTests.withText(money, "神魔大陆") != null);
		MallTests.withText(money, "神魔大陆").performClick();

		GameDetailActivity detail = MallTests.next(mall, GameDetailActivity.class);
		assertEquals("g1", detail.appId);
		waitUntil(() -> texts(detail.listView).contains("1250人已参加"));
		assertTrue(texts(detail.listView).toString(),
				texts(detail.listView).containsAll(Arrays.asList("神魔大陆", "(3个任务)", "300金币", "开始玩")));
		// the missions, below the game: the normal ones, then the advanced ones, each by type
		detail.listView.setSelection(2);
		waitUntil(() -> texts(detail.listView).contains("1.下载并安装"));
		assertTrue(texts(detail.listView).toString(),
				texts(detail.listView).containsAll(Arrays.asList("2.注册账号", "1.等级达到10级")));

		// 开始玩 on a game that is not installed asks, then fetches its APK through the tracked address;
		// the platform's download manager refuses the "DOWNLOAD" folder, so the browser gets the package
		MallTests.withText(detail.listView, "开始玩").performClick();
		View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(texts(ask).contains("下载该游戏？"));
		ask.findViewById(R.id.btn_dialog_comfirm).performClick();
		Intent browser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().startsWith(
				"http://m.game-center.example/apk/shenmo.apk?action=appDown&appId=g1&deviceId="));
		ZipInputStream apk = new ZipInputStream(new URL(browser.getDataString()).openStream());
		try {
			assertEquals("AndroidManifest.xml", apk.getNextEntry().getName());
			assertTrue(new String(apk.readAllBytes(), "UTF-8").contains("package=\"com.example.shenmo\""));
		} finally {
			apk.close();
		}

		// the started game is now among the account's 最近玩过
		mall.fragments[3].getView().findViewById(R.id.ll_my_game).performClick();
		MyGameActivity games = MallTests.next(mall, MyGameActivity.class);
		waitUntil(() -> texts(games.fragments[0].getView()).contains("神魔大陆"));
		assertTrue(texts(games.fragments[0].getView()).contains("三国猛将"));
	}

	@Test
	public void realGoodsAreOrderedAfterTheSecondConfirmationWithTheReceiverKept() throws Exception {
		// 小红 has 200 coins; 游戏鼠标 (real goods) costs 150
		MallTests.signIn("xiaohong", "hong2014");
		MvpActivity mall = MallTests.openMall();
		GridView grid = (GridView) mall.fragments[2].getView().findViewById(R.id.ptr_gv_store_content);
		waitUntil(() -> grid.getChildCount() == 2);
		grid.performItemClick(grid.getChildAt(1), 1, 0);

		ConfirmRealEntityExchangeActivity first = MallTests.next(mall, ConfirmRealEntityExchangeActivity.class);
		((EditText) first.findViewById(R.id.et_receiver_name)).setText("小红");
		((EditText) first.findViewById(R.id.et_receiver_phone)).setText("13900139000");
		((EditText) first.findViewById(R.id.et_address)).setText("北京市海淀区1号");
		first.findViewById(R.id.btn_ok).performClick();
		assertTrue(first.isFinishing());

		ConfirmRealEntityExchange2ndActivity second = MallTests.next(first, ConfirmRealEntityExchange2ndActivity.class);
		second.findViewById(R.id.btn_ok).performClick();
		waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("兑换成功"));
		assertEquals("北京市海淀区1号", CommonUtils.getPref(second, "last_receiver_address", ""));

		// the order is the account's first exchange now, waiting to be sent
		Intent list = new Intent(second, MyExchangeActivity.class);
		View orders = Robolectric.buildActivity(MyExchangeActivity.class, list).setup().get().findViewById(R.id.lv_my_exchange);
		waitUntil(() -> texts(orders).contains("游戏鼠标"));
		assertTrue(texts(orders).contains("花费：150金币"));
		// its detail opens before it has delivery information
		orders.findViewById(R.id.ll_exchange_item_container).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("兑换商品：游戏鼠标"));
		// once sent, a carrier given without its tracking number is shown
		ExchangeItemInfo sent = (ExchangeItemInfo) orders.findViewById(R.id.ll_exchange_item_container).getTag();
		sent.setStatus("2");
		sent.setExpress("顺丰快递");
		orders.findViewById(R.id.ll_exchange_item_container).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("顺丰快递"));

		// a virtual item's form offers the same receiver, each field in its own input
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ConfirmVirtualEntityExchangeActivity virtual = MallTests.next(mall, ConfirmVirtualEntityExchangeActivity.class);
		waitUntil(() -> virtual.merchandiseInfo != virtual.getIntent().getParcelableExtra("MerchandiseInfo"));
		EditText name = (EditText) virtual.findViewById(R.id.et_receiver_name);
		assertEquals("收货人姓名", name.getHint().toString());
		assertEquals(Arrays.asList("小红", "13900139000", "北京市海淀区1号"), Arrays.asList(name.getText().toString(),
				((EditText) virtual.findViewById(R.id.et_receiver_phone)).getText().toString(),
				((EditText) virtual.findViewById(R.id.et_address)).getText().toString()));
	}

	@Test
	public void aWrongPasswordKeepsTheLoginOpenAndSignsNobodyIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText("xiaoming");
		((EditText) login.findViewById(R.id.et_password)).setText("wrong");
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(() -> !login.loadingDialog.isShowing());
		assertFalse(login.isFinishing());
		assertFalse(AppConfig.isDebugMode());
		assertEquals(null, AppConfig.userInfo);
	}

	@Test
	public void theLoaderOpensTheMallOnceItsThreePagesHaveCome() throws Exception {
		DataLoaderActivity loader = Robolectric.buildActivity(DataLoaderActivity.class).setup().get();
		waitUntil(loader::isFinishing);
		assertEquals(MvpActivity.class.getName(), shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
		assertTrue(AppConfig.recommendPageData.contains("金币游戏"));
		assertTrue(AppConfig.allGamesData.contains("极速赛车"));
	}
}

package com.privetix.android.lib.mvp.activity;

import static com.privetix.android.activity.ScreenTests.texts;
import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;
import com.ralnevio.v4.common.AppConfig;
import com.ralnevio.v4.common.UserInfoUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The store page: an item is exchanged for the account's coins (a card shows its number and password), and refused when they are too few. */
@RunWith(RobolectricTestRunner.class)
public class StoreExchangeTest {

	@Rule
	public final MallTests.Session session = new MallTests.Session();

	@Test
	public void aStoreCardIsExchangedForTheAccountsCoinsAndShownAndRefusedWhenTheyAreShort() throws Exception {
		MallTests.signIn("xiaoming", "123456");
		MvpActivity mall = MallTests.openMall();
		GridView grid = (GridView) mall.fragments[2].getView().findViewById(R.id.ptr_gv_store_content);
		waitUntil(() -> grid.getChildCount() == 2);

		// 游戏鼠标 costs 150 of the account's 120 coins: the store sends the user to earn more
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("余额不足"));
		ShadowDialog.getLatestDialog().dismiss();

		// 10元话费 costs 100: confirmed, the card comes with its number, password and recharge link,
		// and the account has 20 coins left
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		exchange(MallTests.next(mall, ConfirmVirtualEntityExchangeActivity.class));
		waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("去充值"));
		List<String> card = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(card.toString(), card.get(0).matches("兑换成功！卡号：KM900002，密码：\\w{8}"));
		assertEquals(Arrays.asList("http://m.store.example/recharge.html", "去充值", "关闭"), card.subList(1, 4));
		UserInfoUtils.getInstance().setCoinListenerAndFetch(null);
		waitUntil(() -> "20".equals(AppConfig.userExtraInfo.point));

		// the store still thought 120; the server refuses a second one that the 20 coins cannot pay
		AppConfig.userExtraInfo.point = "120";
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ConfirmVirtualEntityExchangeActivity again = MallTests.next(mall, ConfirmVirtualEntityExchangeActivity.class);
		// the store knows no receiver of this account: the phone saved by the first exchange stays
		waitUntil(() -> again.merchandiseInfo != again.getIntent().getParcelableExtra("MerchandiseInfo"));
		assertEquals("13800138000", ((EditText) again.findViewById(R.id.et_receiver_phone)).getText().toString());
		exchange(again);
		waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("金币不足，兑换失败"));
		UserInfoUtils.getInstance().setCoinListenerAndFetch(null);
		waitUntil(() -> "20".equals(AppConfig.userExtraInfo.point));

		// the card is an order that 我的兑换 has not shown yet: the mall's 我的 tab has its dot
		MvpActivity reopened = MallTests.openMall();
		waitUntil(() -> reopened.zoneFlagView.getVisibility() == View.VISIBLE);
	}

	@Test
	public void theTabsListAllProductsAndTheGiftPacksOfTheGameChosenAmongThoseThatHaveThem() throws Exception {
		MvpActivity mall = MallTests.openMall();
		View store = mall.fragments[2].getView();
		GridView grid = (GridView) store.findViewById(R.id.ptr_gv_store_content);
		waitUntil(() -> grid.getChildCount() == 2);
		List<String> hot = texts(grid);

		// all is left for hot before its page comes: the page does not join hot's products
		store.findViewById(R.id.rbtn_all).performClick();
		store.findViewById(R.id.rbtn_hot).performClick();
		long replied = System.currentTimeMillis() + 2000;
		waitUntil(() -> System.currentTimeMillis() > replied);
		assertEquals(hot, texts(grid));

		store.findViewById(R.id.rbtn_all).performClick();
		waitUntil(() -> texts(grid).contains("Q币5个"));
		assertEquals(Arrays.asList("10元话费", "100金币", "游戏鼠标", "150金币", "Q币5个", "50金币"), texts(grid));

		// the picker lists the games that have gift packs only
		store.findViewById(R.id.rbtn_game_gift_package).performClick();
		ListView games = (ListView) store.findViewById(R.id.lv_games);
		waitUntil(() -> games.getChildCount() == 2);
		assertEquals(Arrays.asList("神魔大陆", "极速赛车"), texts(games));
		games.performItemClick(games.getChildAt(1), 1, 0);
		waitUntil(() -> texts(grid).contains("赛车礼包"));
		assertEquals(Arrays.asList("赛车礼包", "30金币"), texts(grid));
		assertEquals("极速赛车", ((TextView) store.findViewById(R.id.rbtn_game_gift_package)).getText().toString());
	}

	/** Types a phone number, asks for the exchange and confirms it. */
	private static void exchange(ConfirmVirtualEntityExchangeActivity confirm) throws InterruptedException {
		assertEquals("10元话费充值卡", confirm.merchandiseInfo.name);
		((EditText) confirm.findViewById(R.id.et_receiver_phone)).setText("13800138000");
		confirm.findViewById(R.id.btn_ok).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(texts(ask.getWindow().getDecorView()).contains("确认兑换"));
		ask.findViewById(R.id.btn_dialog_comfirm).performClick();
	}
}

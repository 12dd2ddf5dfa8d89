package com.privetix.android.lib.mvp.activity;

import static com.privetix.android.activity.ScreenTests.texts;
import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privetix.android.lib.mvp.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coin mall: its four pages with the data file's items. */
@RunWith(RobolectricTestRunner.class)
public class MvpActivityTest {

	@Rule
	public final MallTests.Session session = new MallTests.Session();

	@Test
	public void mallOpensOnItsFourPagesWithTheDataFilesItems() throws Exception {
		MallTests.signIn("xiaoming", "123456");
		MvpActivity mall = MallTests.openMall();
		waitUntil(() -> texts(mall.fragments[2].getView()).contains("游戏鼠标")
				&& texts(mall.fragments[1].getView()).contains("1250人已参加")
				&& texts(mall.fragments[0].getView()).contains("我的金币：120"));

		assertEquals(0, mall.viewPager.getCurrentItem());
		// 推荐: the account's coins, the coin games and the missions of the home page
		List<String> home = texts(mall.fragments[0].getView());
		assertTrue(home.toString(), home.containsAll(Arrays.asList("金币游戏", "三国猛将", "(3个任务)", "(2个任务)")));
		// 赚金币: the recommended games, then all games with their sizes
		List<String> money = texts(mall.fragments[1].getView());
		assertTrue(money.toString(), money.containsAll(Arrays.asList("推荐游戏", "全部游戏", "神魔大陆", "45M", "38M")));
		// 兑换: the hot products only
		List<String> store = texts(mall.fragments[2].getView());
		assertEquals(Arrays.asList("热门", "全部", "游戏礼包", "10元话费", "100金币", "游戏鼠标", "150金币"), store);
		// 我的: the account and its coins
		List<String> zone = texts(mall.fragments[3].getView());
		assertEquals(Arrays.asList("小明", "120金币", "未领取金币(0)"), zone.subList(0, 3));

		mall.findViewById(R.id.rb_mvp_store).performClick();
		assertEquals(2, mall.viewPager.getCurrentItem());
	}
}

package com.privetix.android.activity;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static com.privetix.android.base.TabTestHost.get;
import static com.privetix.android.activity.ScreenTests.pullUp;
import static com.privetix.android.activity.ScreenTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import com.privetix.android.R;
import com.privetix.android.entity.ChoutiInfo;
import com.privetix.android.entity.GanhuoInfo;
import com.privetix.android.entity.HeroInfo;
import com.privetix.android.entity.VideoInfo;
import com.privetix.standin.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The video grids and lists that the menu, push messages, cards and tab rows open. */
@RunWith(RobolectricTestRunner.class)
public class VideoListScreensTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void aMenuRowShowsItsChannelPageByPageAsTheUserPullsUp() throws Exception {
		// the menu row "英雄联盟" as the start configuration gives it
		JSONObject config = new JSONObject(get("http://m.videoshare.example/mobile/apps/appInit_appid-5.html"));
		ChoutiInfo row = new ChoutiInfo(config.getJSONArray("chouti").getJSONObject(1));
		final ChannelActivity activity = start(ChannelActivity.class, new Intent().putExtra("menuInfo", row));
		final PullToRefreshBase<?> grid = (PullToRefreshBase<?>) activity.findViewById(R.id.ptr_staggereGridView_base);

		waitUntil(() -> texts(grid).contains("英雄联盟 中单 五杀集锦"));
		List<String> first = texts(grid);
		assertFalse(first.contains("英雄联盟 辅助 视野控制 进阶"));

		pullUp(grid);
		waitUntil(() -> texts(grid).contains("英雄联盟 辅助 视野控制 进阶"));
		assertTrue(texts(grid).containsAll(first));

		pullUp(grid);
		waitUntil(() -> activity.state == 4 && ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.loading_no_more_data), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aGamePushShowsTheGamesMostWatchedVideosFirst() throws Exception {
		Activity activity = start(ChannelActivity.class,
				new Intent().putExtra("gameId", "1063").putExtra("title", "地下城与勇士"));
		final View grid = activity.findViewById(R.id.ptr_staggereGridView_base);

		waitUntil(() -> texts(grid).contains("DNF 刷图 竞速 教学"));
		List<String> shown = texts(grid);
		// 4400, 3100 and 980 plays
		assertTrue(shown.indexOf("DNF 搞笑 翻车合集") < shown.indexOf("DNF 攻略 解说 新版本职业"));
		assertTrue(shown.indexOf("DNF 攻略 解说 新版本职业") < shown.indexOf("DNF 刷图 竞速 教学"));
		assertFalse(shown.contains("英雄联盟 中单 五杀集锦"));
	}

	@Test
	public void anAuthorsPageShowsOnlyTheAuthorsVideos() throws Exception {
		Activity activity = start(AuthorActivity.class, new Intent().putExtra("bid", "1003").putExtra("title", "小红"));
		final View grid = activity.findViewById(R.id.ptr_staggereGridView_base);

		waitUntil(() -> texts(grid).contains("穿越火线 爆破模式 狙击集锦"));
		assertTrue(texts(activity.getWindow().getDecorView()).contains("小红"));
		assertTrue(texts(grid).contains("英雄联盟 攻略 打野路线"));
		assertFalse(texts(grid).contains("DNF 深渊爆粉 全程实录"));
	}

	@Test
	public void aCountOverAHundredThousandShowsInTenThousandsWhereNumbersAreWrittenWithADecimalComma() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			AuthorActivity activity = start(AuthorActivity.class, new Intent().putExtra("bid", "1003").putExtra("title", "小红"));
			final View grid = activity.findViewById(R.id.ptr_staggereGridView_base);
			waitUntil(() -> texts(grid).contains("穿越火线 爆破模式 狙击集锦"));
			activity.videoList.add(0, new VideoInfo(new JSONObject().put("title", "十五万次播放").put("click", "150000")));
			waitUntil(() -> texts(grid).contains("十五万次播放"));
			assertTrue(texts(grid).contains("15.0万"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void aHeroShowsTheVideosOfItsPage() throws Exception {
		HeroInfo hero = HeroInfo.CREATOR.createFromParcel(parcel("亚索", "疾风剑豪",
				"http://m.videoshare.example/mobile/apps/video_action-topic_key-%E8%8B%B1%E9%9B%84%E8%81%94%E7%9B%9F_appver-a1_page-1.html", ""));
		Activity activity = start(HeroActivity.class, new Intent().putExtra("HeroInfo", hero));
		final View grid = activity.findViewById(R.id.ptr_staggereGridView_base);

		waitUntil(() -> texts(grid).contains("英雄联盟 中单 五杀集锦"));
		assertTrue(texts(activity.getWindow().getDecorView()).contains("疾风剑豪"));
		assertFalse(texts(grid).contains("DNF 深渊爆粉 全程实录"));
	}

	@Test
	public void aGanhuoTopicShowsItsVideos() throws Exception {
		GanhuoInfo topic = GanhuoInfo.CREATOR.createFromParcel(parcel("攻略合集", "", "各游戏的攻略视频",
				"http://m.videoshare.example/mobile/apps/video_action-topic_key-%E6%94%BB%E7%95%A5.html"));
		Activity activity = start(GanhuoActivity.class, new Intent().putExtra("GanhuoInfo", topic));
		final View grid = activity.findViewById(R.id.ptr_staggereGridView_base);

		waitUntil(() -> texts(grid).contains("穿越火线 攻略 新地图点位"));
		assertTrue(texts(activity.getWindow().getDecorView()).contains("攻略合集"));
		assertFalse(texts(grid).contains("DNF 深渊爆粉 全程实录"));
	}

	@Test
	public void aMenuRowWhoseAddressAnswersAWebPageShowsTheErrorView() throws Exception {
		ChoutiInfo row = new ChoutiInfo(new JSONObject().put("name", "活动专区").put("type", "2")
				.put("url", "http://m.videoshare.example/mobile/apps/event_action-index.html?page=1&count=20"));
		final ChannelActivity activity = start(ChannelActivity.class, new Intent().putExtra("menuInfo", row));

		waitUntil(() -> activity.state == 4);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.network_load_error).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.network_loading).getVisibility());
	}

	@Test
	public void aGanhuoTopicWhoseAddressAnswersAWebPageShowsTheErrorView() throws Exception {
		GanhuoInfo topic = GanhuoInfo.CREATOR.createFromParcel(parcel("活动专区", "", "",
				"http://m.videoshare.example/mobile/apps/event_action-index.html"));
		final GanhuoActivity activity = start(GanhuoActivity.class, new Intent().putExtra("GanhuoInfo", topic));

		waitUntil(() -> activity.pageState == 4);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.network_load_error).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.network_loading).getVisibility());
	}

	@Test
	public void aGameFromTheMenuShowsItsVideos() throws Exception {
		ChoutiInfo game = new ChoutiInfo(new JSONObject().put("name", "穿越火线").put("type", "2")
				.put("url", "http://m.videoshare.example/mobile/apps/video.php?action=channel&gameid=1002"));
		Activity activity = start(GameActivity.class, new Intent().putExtra("choutiInfo", game));
		final View grid = activity.findViewById(R.id.ptr_staggereGridView_base);

		waitUntil(() -> texts(grid).contains("穿越火线 生化模式 搞笑瞬间"));
		assertTrue(texts(activity.getWindow().getDecorView()).contains("穿越火线"));
		assertFalse(texts(grid).contains("英雄联盟 中单 五杀集锦"));
	}

	@Test
	public void theIdolPushListsTheVideosOfTheAuthorsTheAccountFollows() throws Exception {
		Activity activity = start(IdolActivity.class, new Intent().putExtra("user", "xiaoming"));
		final View list = activity.findViewById(R.id.ptr_idol_work_list);

		waitUntil(() -> texts(list).contains("DNF 攻略 解说 新版本职业"));
		assertTrue(texts(activity.getWindow().getDecorView()).contains("我的偶像"));
		assertFalse(texts(list).contains("DNF 深渊爆粉 全程实录"));

		// a first load that answers a web page shows the error view
		IdolActivity again = start(IdolActivity.class, new Intent().putExtra("user", "xiaoming"));
		again.loadState = 3;
		new IdolResponseHandler(again).onSuccess(200, null, "<html><body>维护中</body></html>");
		assertEquals(View.VISIBLE, again.findViewById(R.id.network_load_error).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.network_loading).getVisibility());
	}

	private static <T extends Activity> T start(Class<T> screen, Intent extras) {
		Context app = RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(screen, new Intent(app, screen).putExtras(extras)).setup().get();
	}

	private static Parcel parcel(String... values) {
		Parcel parcel = Parcel.obtain();
		for (String value : values) {
			parcel.writeString(value);
		}
		parcel.setDataPosition(0);
		return parcel;
	}
}

package com.cyledor.cocosplay.gamehall;

import static com.privetix.android.activity.ScreenTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import com.privetix.android.activity.MainActivity_RadioTab;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.ChoutiInfo;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.DataManager;
import com.ralnevio.v4.util.ConfigLoader;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The game hall, from the sliding menu's game row of the app that shows it (app 16). */
@RunWith(RobolectricTestRunner.class)
public class GameHallTest {

	private String appId;

	@Before
	public void start() throws Exception {
		StandInServer.start();
		appId = PrivetixApplication.APP_ID;
		PrivetixApplication.APP_ID = "16";
	}

	@After
	public void stop() {
		PrivetixApplication.APP_ID = appId;
		StandInServer.stop();
	}

	@Test
	public void theMenusGameRowOpensTheHallWhoseGamesRunAndClearTheirCache() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DataManager.getInstance().tabs.clear();
		ConfigLoader.getInstance().reload(app, null);
		waitUntil(() -> DataManager.getInstance().tabs.size() > 0);
		MainActivity_RadioTab main = Robolectric.buildActivity(MainActivity_RadioTab.class).setup().get();
		ListFragment menu = (ListFragment) main.getSupportFragmentManager().findFragmentById(com.privetix.android.R.id.menu_frame);
		int position = 0;
		while (!"cocosPlay".equals(DataManager.getInstance().choutiList.get(position).type)) {
			position++;
		}
		menu.getListView().performItemClick(null, position, 0);

		Intent splash = shadowOf(app).getNextStartedActivity();
		assertEquals(GameSplashActivity.class.getName(), splash.getComponent().getClassName());
		GameSplashActivity splashScreen = Robolectric.buildActivity(GameSplashActivity.class, splash).setup().get();
		// the SDK is downloaded from the CocosPlay server, then the hall opens (the main screen may
		// have opened its update dialog meanwhile)
		waitUntil(() -> splashScreen.isFinishing());
		Intent hall = shadowOf(app).getNextStartedActivity();
		while (hall != null && hall.getAction() == null) {
			hall = shadowOf(app).getNextStartedActivity();
		}
		assertEquals("com.cyledor.cocosplay.gamehall.MAIN", hall.getAction());
		assertEquals(GameHallActivity.class.getName(),
				app.getPackageManager().resolveActivity(hall, 0).activityInfo.name);

		GameHallActivity screen = Robolectric.buildActivity(GameHallActivity.class, hall).setup().get();
		ListView games = screen.mListView;
		waitUntil(() -> games.getAdapter() != null);
		assertEquals(3, games.getAdapter().getCount());
		assertEquals("勇者传说", screen.mGameInfoList.get(0).mGameName);

		// a game's button runs it: the runtime reports the game it was asked to run
		games.measure(0, 0);
		games.layout(0, 0, 480, 800);
		games.getChildAt(0).findViewById(R.id.apk_process_btn).performClick();
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		Intent run = broadcasts.get(broadcasts.size() - 1);
		assertEquals("GAMEACTION", run.getAction());
		assertEquals("g1001", run.getStringExtra("game_key"));

		games.getChildAt(0).findViewById(R.id.apk_clear_cache_btn).performClick();
		waitUntil(() -> screen.mProgressDialog == null);
		assertEquals("\"勇者传说\"的缓存已清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theMenuListsTheGameRowOnceWhenTheMainScreenOpensAgain() throws Exception {
		DataManager.getInstance().tabs.clear();
		ConfigLoader.getInstance().reload(RuntimeEnvironment.getApplication(), null);
		waitUntil(() -> DataManager.getInstance().tabs.size() > 0);
		Robolectric.buildActivity(MainActivity_RadioTab.class).setup();
		Robolectric.buildActivity(MainActivity_RadioTab.class).setup();
		int gameRows = 0;
		for (ChoutiInfo row : DataManager.getInstance().choutiList) {
			if ("cocosPlay".equals(row.type)) {
				gameRows++;
			}
		}
		assertEquals(1, gameRows);
	}
}

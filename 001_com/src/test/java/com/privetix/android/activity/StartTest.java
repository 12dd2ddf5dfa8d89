package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.privetix.android.R;
import com.privetix.android.entity.ChoutiInfo;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.DataManager;
import com.ralnevio.v4.util.ConfigLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start: launcher, splash, main screen with its tabs, its sliding menu and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void theLauncherOpensTheMainScreenWithTheServersTabs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(PrivetixSplashActivity2.class.getName(), launcher.getComponent().getClassName());
		Robolectric.buildActivity(PrivetixSplashActivity2.class, launcher).setup();
		advanceUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity_RadioTab.class.getName(), next.getComponent().getClassName());

		MainActivity_RadioTab main = Robolectric.buildActivity(MainActivity_RadioTab.class, next).setup().get();
		JSONArray tabs = new JSONObject(dataFile()).getJSONArray("tab");
		List<String> expected = new ArrayList<String>();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < tabs.length(); i++) {
			expected.add(tabs.getJSONObject(i).getString("name"));
		}
		for (int i = 0; i < main.radioGroup.getChildCount(); i++) {
			shown.add(((RadioButton) main.radioGroup.getChildAt(i)).getText().toString());
		}
		assertEquals(expected, shown);
		assertEquals(tabs.length(), main.viewPager.getAdapter().getCount());
	}

	@Test
	public void aMenuRowStartsItsScreen() throws Exception {
		MainActivity_RadioTab main = openMain();
		ListFragment menu = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		ListView rows = menu.getListView();
		int position = 0;
		while (!"2".equals(DataManager.getInstance().choutiList.get(position).type)) {
			position++;
		}
		rows.performItemClick(null, position, 0);

		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ChannelActivity.class.getName(), started.getComponent().getClassName());
		ChoutiInfo row = started.getParcelableExtra("menuInfo");
		assertEquals(DataManager.getInstance().choutiList.get(position).url, row.url);
	}

	@Test
	public void backOpensTheExitDialogWhoseConfirmEndsTheApp() throws Exception {
		MainActivity_RadioTab main = openMain();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.btn_confirm_exit).performClick();
		assertTrue(!dialog.isShowing() && main.isFinishing());
	}

	static MainActivity_RadioTab openMain() throws Exception {
		DataManager.getInstance().tabs.clear();
		ConfigLoader.getInstance().reload(RuntimeEnvironment.getApplication(), null);
		advanceUntil(() -> DataManager.getInstance().tabs.size() > 0);
		return Robolectric.buildActivity(MainActivity_RadioTab.class).setup().get();
	}

	private static String dataFile() {
		InputStream in = StandInServer.class.getResourceAsStream("data.json");
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	/** Runs the main looper with its clock moving on, while the server answers in real time. */
	static void advanceUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			TimeUnit.MILLISECONDS.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}

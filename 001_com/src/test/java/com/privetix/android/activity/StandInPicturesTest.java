package com.privetix.android.activity;

import static com.privetix.android.activity.StartTest.advanceUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.privetix.android.R;
import com.ralnevio.v4.ad.AppConfig;
import com.ralnevio.v4.ad.DataManager;
import com.ralnevio.v4.util.ConfigLoader;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The own ads' pictures come from the stand-in server: the splash's start ad and the exit dialog's quit ad. */
@RunWith(RobolectricTestRunner.class)
public class StandInPicturesTest {

	@ClassRule
	public static final ScreenTests.Server SERVER = new ScreenTests.Server();

	@After
	public void otherSourcesBackOn() {
		AppConfig.youdaoAdEnabled = true;
		AppConfig.bayiAdEnabled = true;
		AppConfig.kedaAdEnabled = true;
	}

	@Test
	public void theStartAdShowsItsPictureAndItsClickOpensItsPage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the own ad is the only source left to pick
		AppConfig.youdaoAdEnabled = false;
		AppConfig.bayiAdEnabled = false;
		AppConfig.kedaAdEnabled = false;
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		PrivetixSplashActivity2 splash = Robolectric.buildActivity(PrivetixSplashActivity2.class, launcher).setup().get();
		advanceUntil(() -> splash.splashAdContainer.getVisibility() == View.VISIBLE);
		assertNotNull(splash.splashBitmap);
		assertEquals(splash.splashBitmap, ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.iv_splash_ad))
				.getDrawable()).getBitmap());

		splash.splashAdContainer.performClick();
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(NormalWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://m.videoshare.example/", page.getStringExtra("firstUrl").replaceFirst("\\?.*", ""));
	}

	@Test
	public void theExitDialogShowsTheQuitAdPictureInsteadOfItsText() throws Exception {
		DataManager.getInstance().tabs.clear();
		ConfigLoader.getInstance().reload(RuntimeEnvironment.getApplication(), null);
		advanceUntil(() -> DataManager.getInstance().tabs.size() > 0);
		MainActivity_RadioTab main = Robolectric.buildActivity(MainActivity_RadioTab.class).setup().get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		View picture = dialog.findViewById(R.id.fiv_exit_ad_image);
		advanceUntil(() -> picture.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, dialog.findViewById(R.id.exit_confirm_tip).getVisibility());
	}
}

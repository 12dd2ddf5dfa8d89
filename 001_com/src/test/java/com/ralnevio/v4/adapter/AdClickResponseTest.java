package com.ralnevio.v4.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyravio.core.DiyAdInfo;
import com.cyravio.core.IHolder;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ads.SplashAdManagerTest;
import com.ralnevio.v4.data.VideoStore;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** A click on the video list's native ad: a web ad goes on at once, an app asks before it downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdClickResponseTest {

	private List<DiyAdInfo> ads;

	@Before
	public void fetchAds() throws Exception {
		StandInServer.start();
		ads = SplashAdManagerTest.fetchAds();
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	/** Counts how often the click went on. */
	static class CountingHolder implements IHolder {
		int steps;

		@Override
		public void executeNext() {
			steps++;
		}
	}

	private CountingHolder click(DiyAdInfo info) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdListAdapter adapter = new AdListAdapter(activity, new VideoStore<>(), new VideoStore<>(),
				new VideoStore<>(), new VideoStore<>(), new VideoStore<>(), null);
		CountingHolder holder = new CountingHolder();
		new AdClickResponse(adapter, info).clickResponse(info, holder);
		return holder;
	}

	@Test
	public void aWebAdGoesOnWithoutAsking() {
		CountingHolder holder = click(ads.get(0));
		assertEquals(1, holder.steps);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void anAppDownloadsOnlyAfterTheUserConfirms() {
		CountingHolder holder = click(ads.get(1));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(0, holder.steps);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, holder.steps);

		holder = click(ads.get(2));
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, holder.steps);
	}
}

package com.privetix.android.activity;

import static com.privetix.android.activity.StartTest.advanceUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.privetix.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A later start draws a pop ad. Run in a JVM of its own (pom.xml): the ad SDKs keep the app's context in their
 * singletons, which would outlive this test's app into the other tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void aLaterStartShowsAPopAdOfAJoinedNetwork() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the app's process starts again: its first start (this test's) is behind it
		app.onCreate();
		StartTest.openMain();

		// Five seconds on, the data file's rates draw the pop ad: escore shows its plaque, CocoAd binds its SDK's
		// service for the ad (their own tests follow each on).
		advanceUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				|| !shadowOf(app).getBoundServiceConnections().isEmpty());
	}
}

package com.privetix.xifenapp.show.fragment.paidashi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.widget.FrameLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.privetix.xifenapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

/** The paidashi guide: its button downloads the paidashi APK, its close button ends the screen. */
@RunWith(RobolectricTestRunner.class)
public class PaidashiGuideFragmentTest {

	private static SherlockFragmentActivity show(PaidashiGuideFragment guide) {
		SherlockFragmentActivity activity = Robolectric.buildActivity(SherlockFragmentActivity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		container.setId(0x7f7f0001);
		activity.setContentView(container);
		activity.getSupportFragmentManager().beginTransaction().add(0x7f7f0001, guide).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void theGuideDownloadsThePaidashiApkAndCloseEndsTheScreen() {
		PaidashiGuideFragment guide = new PaidashiGuideFragment();
		SherlockFragmentActivity activity = show(guide);

		guide.getView().findViewById(R.id.tv_use_paidashi).performClick();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
		assertEquals("https://update.download.example/apps/com.privetix.paidashi/android/version/paidashi.apk",
				request.getUri().toString());
		assertTrue(request.getDestination().toString().endsWith("/Download/拍大师.apk"));
		assertFalse(activity.isFinishing());

		guide.getView().findViewById(R.id.ibtn_cancel).performClick();
		assertTrue(activity.isFinishing());
	}
}

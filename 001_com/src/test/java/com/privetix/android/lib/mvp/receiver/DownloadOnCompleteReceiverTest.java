package com.privetix.android.lib.mvp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/** A game's APK that the download manager has finished goes to the installer; an unfinished one does not. */
@RunWith(RobolectricTestRunner.class)
public class DownloadOnCompleteReceiverTest {

	@Test
	public void aFinishedApkDownloadIsHandedToTheInstallerAndAPendingOneIsNot() {
		Application app = RuntimeEnvironment.getApplication();
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri apk = Uri.parse("file:///sdcard/Download/shenmo.apk");
		long pending = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://m.game-center.example/apk/shenmo.apk"))
				.setDestinationUri(apk));
		long finished = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://m.game-center.example/apk/shenmo.apk"))
				.setDestinationUri(apk));
		ShadowDownloadManager.ShadowRequest done = Shadow.extract(shadowOf(downloads).getRequest(finished));
		done.setStatus(DownloadManager.STATUS_SUCCESSFUL);

		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, pending));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, finished));
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk, install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}

package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privetix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The full-screen player that a web page's video opens. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoPlayActivityTest {

	@Test
	public void theVideoPlaysWithItsBarShownAndThePlayButtonPauses() {
		String url = "http://hc.videoshare.example/v/7.mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		FullScreenVideoPlayActivity activity = start(url, url);
		ShadowLooper.idleMainLooper();

		assertEquals(3, activity.mediaPlayer.playState);
		assertEquals(DataSource.toDataSource(url), shadowOf(activity.mediaPlayer).getDataSource());
		assertEquals("职业联赛", ((TextView) activity.findViewById(R.id.tv_video_title)).getText().toString());
		assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
		assertEquals("暂停", activity.playButton.getText().toString());

		activity.playButton.performClick();
		assertEquals(4, activity.mediaPlayer.playState);
		assertEquals("播放", activity.playButton.getText().toString());
	}

	@Test
	public void aFailingLetvAddressIsReplacedByTheBackupOne() {
		String letv = "http://g3.letv.cn/vod/vu7.mp4";
		String backup = "http://hc.videoshare.example/v/7.mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(letv), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backup), new ShadowMediaPlayer.MediaInfo(60000, 0));
		FullScreenVideoPlayActivity activity = start(letv, backup);
		ShadowLooper.idleMainLooper();

		shadowOf(activity.mediaPlayer).invokeErrorListener(1, 0);
		assertEquals(DataSource.toDataSource(backup), shadowOf(activity.mediaPlayer).getDataSource());
		ShadowLooper.idleMainLooper();
		assertEquals(3, activity.mediaPlayer.playState);
	}

	@Test
	public void onlyTheDetailScreensFullScreenTellsItOnClosingAndBeforeItPlaysItTellsThePositionItWasGiven() {
		String url = "http://hc.videoshare.example/v/7.mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 5000));
		start(url, url).finish();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());

		// as VideoDetailActivity_new's FullScreenClickListener opens it, closed while the video still loads
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenVideoPlayActivity.class);
		intent.putExtra("flv", url).putExtra("currentPosition", 7000).putExtra("mediaPlayerPreStatus", 3);
		Robolectric.buildActivity(FullScreenVideoPlayActivity.class, intent).setup().get().findViewById(R.id.btn_back).performClick();
		Intent told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("form_full_screen", told.getAction());
		assertEquals(7000, told.getIntExtra("currentPosition", 0));
	}

	/** The extras that LieyouActivity.playVideo gives a page's video. */
	private static FullScreenVideoPlayActivity start(String flv, String backup) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenVideoPlayActivity.class);
		intent.putExtra("flv", flv);
		intent.putExtra("flv_privetix", backup);
		intent.putExtra("title", "职业联赛");
		intent.putExtra("videoIntroduction", "");
		intent.putExtra("infoFile", "");
		intent.putExtra("isZhanwaiVideo", true);
		return Robolectric.buildActivity(FullScreenVideoPlayActivity.class, intent).setup().get();
	}
}

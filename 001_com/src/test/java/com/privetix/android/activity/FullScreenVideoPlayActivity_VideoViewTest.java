package com.privetix.android.activity;

import static com.privetix.android.activity.VideoDetailActivity3Test.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.util.ConfigLoader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The VideoView full-screen player, started from its Intent with the extras its helpers read. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoPlayActivity_VideoViewTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void itPlaysSeeksAndShowsThePauseAdWhenPaused() throws Exception {
		ConfigLoader.getInstance().reload(RuntimeEnvironment.getApplication(), null);
		idleUntil(() -> !AdManager.getInstance().playPauseAds.isEmpty());
		String url = "http://hc.videoshare.example/v/7.mp4";
		FullScreenVideoPlayActivity_VideoView activity = start(url, url, false);
		ShadowVideoView video = shadowOf(activity.videoView);
		assertEquals(url, video.getVideoPath());
		assertEquals("职业联赛", ((TextView) activity.findViewById(R.id.tv_video_title)).getText().toString());
		assertFalse(activity.getActionBar().isShowing());

		video.setDuration(120000);
		video.getOnPreparedListener().onPrepared(new MediaPlayer());
		assertEquals(3, activity.playState);
		assertTrue(activity.videoView.isPlaying());
		assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
		assertEquals("暂停", activity.playButton.getText().toString());

		// dragging to the middle seeks to the middle
		shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 500, true);
		assertEquals(60000, activity.videoView.getCurrentPosition());
		assertEquals("01:00", activity.timeText.getText().toString());

		activity.playButton.performClick();
		assertEquals(4, activity.playState);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_close_ad).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aFailingLetvAddressIsReplacedByTheBackupOneAndAThirdErrorEndsThePlayer() {
		String letv = "http://g3.letv.cn/vod/vu7.mp4";
		String backup = "http://hc.videoshare.example/v/7.mp4";
		FullScreenVideoPlayActivity_VideoView activity = start(letv, backup, false);
		ShadowVideoView video = shadowOf(activity.videoView);

		video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(backup, video.getVideoPath());
		assertEquals(7, activity.playState);
		assertEquals(activity.getString(R.string.network_unconnected), ShadowToast.getTextOfLatestToast());

		video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertFalse(activity.isFinishing());
		video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anErrorOnAnOutsideVideoEndsThePlayerWithoutPlayingAgain() {
		FullScreenVideoPlayActivity_VideoView activity = start("http://hc.videoshare.example/v/7.mp4", "", true);
		shadowOf(activity.videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertTrue(activity.isFinishing());
		assertFalse(activity.videoView.isPlaying());
	}

	@Test
	public void theTimerMovesTheProgressWhilePlaying() throws Exception {
		FullScreenVideoPlayActivity_VideoView activity = start("http://hc.videoshare.example/v/7.mp4", "", false);
		ShadowVideoView video = shadowOf(activity.videoView);
		video.setDuration(100000);
		video.getOnPreparedListener().onPrepared(new MediaPlayer());
		activity.videoView.seekTo(25000);
		idleUntil(() -> activity.seekBar.getProgress() == 250);
		assertEquals("00:25", activity.timeText.getText().toString());
	}

	private static FullScreenVideoPlayActivity_VideoView start(String flv, String backup, boolean zhanwai) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenVideoPlayActivity_VideoView.class);
		intent.putExtra("flv", flv);
		intent.putExtra("flv_privetix", backup);
		intent.putExtra("title", "职业联赛");
		intent.putExtra("isZhanwaiVideo", zhanwai);
		return Robolectric.buildActivity(FullScreenVideoPlayActivity_VideoView.class, intent).setup().get();
	}
}

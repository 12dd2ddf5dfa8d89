package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.MediaPlayerLauncher;

import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The video detail screen, opened from a card id the way the app's links open it. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivity3Test {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void aCardOpensWithItsTitleCommentsAndPlayingVideo() throws Exception {
		String flv = "http://hc.videoshare.example/v/1.mp4";
		playable(flv);
		VideoDetailActivity3 activity = open("1");
		idleUntil(() -> activity.commentList.size() == 2 && activity.videoView.isPlaying());

		assertEquals("DNF 深渊爆粉 全程实录", ((TextView) activity.findViewById(R.id.tv_video_title)).getText().toString());
		assertEquals("小明", rowText(activity, 0, R.id.tv_author_name));
		// newest comment first, under the head and the tab rows
		assertEquals("这是哪个图？", rowText(activity, 2, R.id.tv_comment_content));
		assertEquals("阿强", rowText(activity, 3, R.id.tv_user_name));
		assertEquals(DataSource.toDataSource(flv), shadowOf(activity.videoView).getDataSource());
		assertEquals(3, activity.videoView.playState);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_pause).getVisibility());

		activity.findViewById(R.id.btn_pause).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(4, activity.videoView.playState);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_play).getVisibility());
	}

	@Test
	public void theRelatedTabListsTheChannelsOtherVideosAndPlaysTheOneTapped() throws Exception {
		playable("http://hc.videoshare.example/v/1.mp4");
		playable("http://hc.videoshare.example/v/2.mp4");
		VideoDetailActivity3 activity = open("1");
		idleUntil(() -> activity.loadingState == 4);

		row(activity, 1).findViewById(R.id.rl_tab2).performClick();
		idleUntil(() -> activity.videoList.size() == 5);
		assertEquals(View.GONE, activity.commentBar.getVisibility());
		assertEquals("DNF 刷图 竞速 教学", rowText(activity, 2, R.id.tv_title));

		row(activity, 2).findViewById(R.id.rl_video_item).performClick();
		idleUntil(() -> activity.videoView.isPlaying() && activity.videoList.size() == 5);
		assertEquals("DNF 刷图 竞速 教学", ((TextView) activity.findViewById(R.id.tv_video_title)).getText().toString());
		assertEquals(DataSource.toDataSource("http://hc.videoshare.example/v/2.mp4"),
				shadowOf(activity.videoView).getDataSource());
		assertEquals("阿强", rowText(activity, 0, R.id.tv_author_name));
	}

	@Test
	public void aPostedCommentComesFirst() throws Exception {
		signIn("xiaoming", "123456");
		playable("http://hc.videoshare.example/v/3.mp4");
		VideoDetailActivity3 activity = open("3");
		idleUntil(() -> activity.adapter.showNoComment);
		assertTrue(!activity.commentButton.isEnabled());

		activity.commentInput.setText("  好视频  ");
		assertTrue(activity.commentButton.isEnabled());
		activity.commentButton.performClick();
		idleUntil(() -> activity.commentList.size() == 1);

		assertEquals("好视频", rowText(activity, 2, R.id.tv_comment_content));
		assertEquals("小明", rowText(activity, 2, R.id.tv_user_name));
		assertEquals("", activity.commentInput.getText().toString());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePlayAddressComesFromTheVideoCloudElseThroughTheSourceSwitch() throws Exception {
		playable("http://g3.letv.cn/vod/vu5.mp4");
		VideoDetailActivity3 cloud = open("5");
		idleUntil(() -> cloud.videoView.isPlaying());
		assertEquals(DataSource.toDataSource("http://g3.letv.cn/vod/vu5.mp4"), shadowOf(cloud.videoView).getDataSource());

		// the switch sends every play of an "hc" address to the "whc" host
		String[] switchArray = PrivetixApplication.videoSourceSwitchArray;
		PrivetixApplication.videoSourceSwitchArray = new String[] { "1", "100", "whc", "0", "0", "khc", "100", "50" };
		try {
			playable("http://whc.videoshare.example/v/2.mp4");
			VideoDetailActivity3 switched = open("2");
			idleUntil(() -> switched.videoView.isPlaying());
			assertEquals(DataSource.toDataSource("http://whc.videoshare.example/v/2.mp4"),
					shadowOf(switched.videoView).getDataSource());
			assertTrue(cloud.isFinishing());
		} finally {
			PrivetixApplication.videoSourceSwitchArray = switchArray;
		}
	}

	@Test
	public void aCloudReplyWithoutAVideoListPlaysTheSwitchedAddress() throws Exception {
		String flv = "http://hc.videoshare.example/v/2.mp4";
		playable(flv);
		VideoDetailActivity3 activity = open("2");
		idleUntil(() -> activity.videoView.isPlaying());

		new VideoUrlResponseHandler(activity, flv).onSuccess(200, null, "{\"code\":0,\"data\":{}}");
		idleUntil(() -> activity.videoView.isPlaying());
		assertEquals(DataSource.toDataSource(flv), shadowOf(activity.videoView).getDataSource());
	}

	private static VideoDetailActivity3 open(String cid) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MediaPlayerLauncher.loadCardAndPlay(app, cid);
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(VideoDetailActivity3.class, intent).setup().get();
	}

	private static View row(VideoDetailActivity3 activity, int position) {
		return activity.listView.getAdapter().getView(position, null, activity.listView);
	}

	private static String rowText(VideoDetailActivity3 activity, int position, int id) {
		return ((TextView) row(activity, position).findViewById(id)).getText().toString();
	}

	private static void playable(String url) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	private static void signIn(String user, String password) throws Exception {
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))));
		HttpURLConnection connection = (HttpURLConnection) new URL(
				"http://m.videoshare.example/login.php?action=login&user=" + user + "&password=" + md5).openConnection();
		assertEquals(200, connection.getResponseCode());
		connection.disconnect();
	}

	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// the test environment's clock and Thread.sleep are not the real ones: wait in real time
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			TimeUnit.MILLISECONDS.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}

package com.privetix.android.activity;

import static com.privetix.android.activity.VideoDetailActivity3Test.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.VideoInfo;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.MediaPlayerLauncher;
import com.ralnevio.v4.db.VideoDbManager;
import com.umeng.socialize.bean.SocializeEntity;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The detail screen's comment pages, collect button, watch history, share and full screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivity3ActionsTest {

	final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void theNextPageOfCommentsLoadsAtTheListsEnd() throws Exception {
		signIn("xiaoming", "123456");
		for (int i = 1; i <= 7; i++) {
			post(PrivetixApplication.COMMENT_URL, "cid=4&content=" + URLEncoder.encode("第" + i + "条", "UTF-8"));
		}
		VideoDetailActivity3 activity = open("4");
		idleUntil(() -> activity.commentList.size() == 6 && activity.loadingState == 4);

		AbsListView.OnScrollListener scroll = shadowOf(activity.listView).getOnScrollListener();
		int count = activity.adapter.getCount();
		scroll.onScroll(activity.listView, 0, count, count);
		scroll.onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idleUntil(() -> activity.commentList.size() == 7 && activity.loadingState == 4);
		Set<String> contents = new HashSet<String>();
		for (int i = 0; i < 7; i++) {
			contents.add(activity.commentList.get(i).content);
		}
		assertEquals(7, contents.size());

		// a list that stops before its end loads nothing more
		scroll.onScroll(activity.listView, 0, 3, activity.adapter.getCount());
		scroll.onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(4, activity.loadingState);
	}

	@Test
	public void collectSavesTheVideoToTheHistoryAndPlayingSavesItToo() throws Exception {
		// not playable: only the collect button can save it
		VideoDetailActivity3 activity = open("6");
		idleUntil(() -> activity.loadingState == 4);
		assertTrue(historyIds().isEmpty());
		row(activity, 0).findViewById(R.id.ll_collection).performClick();
		assertEquals(List.of("6"), historyIds());

		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://hc.videoshare.example/v/1.mp4"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		VideoDetailActivity3 played = open("1");
		idleUntil(() -> played.videoView.isPlaying());
		List<String> ids = historyIds();
		assertTrue(ids.size() == 2 && ids.contains("1"));
	}

	@Test
	public void shareHandsTheVideosTitleImageAndLinkToTheShareService() throws Exception {
		VideoDetailActivity3 activity = open("1");
		activity.findViewById(R.id.btn_more_share).performClick();

		SocializeEntity shared = PrivetixApplication.SOCIAL_SERVICE.getEntity();
		assertEquals(activity.videoInfo.title, shared.getShareContent());
		assertEquals(activity.videoInfo.title, shared.getMedia().getTitle());
		assertEquals(activity.videoInfo.big, shared.getMedia().toUrl());
		assertEquals(activity.videoInfo.url, shared.getMedia().getTargetUrl());
	}

	@Test
	public void theFlowerPanelStartsHiddenAndFullScreenHidesTheActionBar() throws Exception {
		VideoDetailActivity3 activity = open("1");
		assertEquals(View.GONE, activity.viewHolderOfTop.sidePanel.getVisibility());
		assertTrue(activity.getActionBar().isShowing());

		activity.findViewById(R.id.btn_fullscreen).performClick();
		assertFalse(activity.getActionBar().isShowing());
		activity.onBackPressed();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(activity.getActionBar().isShowing());

		Intent intent = new Intent(app, FullScreenVideoPlayActivity.class).putExtra("flv", "http://hc.videoshare.example/v/1.mp4");
		FullScreenVideoPlayActivity full = Robolectric.buildActivity(FullScreenVideoPlayActivity.class, intent).setup().get();
		assertFalse(full.getActionBar().isShowing());
	}

	private VideoDetailActivity3 open(String cid) throws Exception {
		MediaPlayerLauncher.loadCardAndPlay(app, cid);
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(VideoDetailActivity3.class, intent).setup().get();
	}

	private static View row(VideoDetailActivity3 activity, int position) {
		return activity.listView.getAdapter().getView(position, null, activity.listView);
	}

	private List<String> historyIds() {
		List<String> ids = new ArrayList<String>();
		for (VideoInfo video : new VideoDbManager(app).queryAll()) {
			ids.add(video.id);
		}
		return ids;
	}

	static void signIn(String user, String password) throws Exception {
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))));
		HttpURLConnection connection = (HttpURLConnection) new URL(
				"http://m.videoshare.example/login.php?action=login&user=" + user + "&password=" + md5).openConnection();
		assertEquals(200, connection.getResponseCode());
		connection.disconnect();
	}

	static void post(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		assertEquals(200, connection.getResponseCode());
		connection.disconnect();
	}
}

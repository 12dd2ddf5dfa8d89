package com.privetix.android.activity;

import static com.privetix.android.activity.VideoDetailActivity3ActionsTest.post;
import static com.privetix.android.activity.VideoDetailActivity3ActionsTest.signIn;
import static com.privetix.android.activity.VideoDetailActivity3Test.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.base.PrivetixApplication;
import com.privetix.android.entity.UserInfo;
import com.privetix.android.entity.VideoInfo;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.MediaPlayerLauncher;
import com.ralnevio.v4.util.ConfigLoader;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The new video detail screen, started from an Intent with the VideoInfo extra its helpers read. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivity_newTest {

	final Application app = RuntimeEnvironment.getApplication();
	ActivityController<VideoDetailActivity_new> screen;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@After
	public void signOut() {
		PrivetixApplication.currentUserInfo = null;
	}

	@Test
	public void itPlaysItsVideoPagesItsCommentsAndPostsOne() throws Exception {
		signIn("xiaoming", "123456");
		for (int i = 1; i <= 7; i++) {
			post(PrivetixApplication.COMMENT_URL, "cid=4&content=" + URLEncoder.encode("第" + i + "条", "UTF-8"));
		}
		String flv = "http://hc.videoshare.example/v/4.mp4";
		playable(flv);
		VideoDetailActivity_new activity = open("4");
		idleUntil(() -> activity.mediaPlayer.isPlaying() && activity.commentList.size() == 6 && activity.loadState == 4);
		assertEquals(DataSource.toDataSource(flv), shadowOf(activity.mediaPlayer).getDataSource());
		assertEquals(3, activity.mediaPlayer.playState);
		assertEquals("DNF 攻略 解说 新版本职业", ((TextView) activity.findViewById(R.id.tv_video_title)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_pause).getVisibility());

		AbsListView.OnScrollListener scroll = shadowOf(activity.listView).getOnScrollListener();
		int count = activity.adapter.getCount();
		scroll.onScroll(activity.listView, 0, count, count);
		scroll.onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idleUntil(() -> activity.commentList.size() == 7 && activity.loadState == 4);

		activity.commentInput.setText("  好视频  ");
		assertTrue(activity.commentButton.isEnabled());
		activity.commentButton.performClick();
		idleUntil(() -> activity.commentList.size() == 8);
		assertEquals("好视频", activity.commentList.get(0).content);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", activity.commentInput.getText().toString());
	}

	@Test
	public void flowersGoToTheVideoAndAreCounted() throws Exception {
		signIn("xiaoming", "123456");
		VideoDetailActivity_new activity = open("4");
		TextView flowers = (TextView) activity.findViewById(R.id.tv_flower);
		int before = Integer.parseInt(flowers.getText().toString());

		activity.findViewById(R.id.ll_flower).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RadioButton) dialog.findViewById(R.id.rb_2)).setChecked(true);
		dialog.findViewById(R.id.btn_send_flower).performClick();
		assertFalse(dialog.isShowing());
		idleUntil(() -> "成功赠送5朵鲜花".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.valueOf(before + 5), flowers.getText().toString());

		// nobody can give flowers to his own video
		VideoDetailActivity_new own = open("1");
		own.findViewById(R.id.ll_flower).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		((RadioButton) again.findViewById(R.id.rb_1)).setChecked(true);
		again.findViewById(R.id.btn_send_flower).performClick();
		idleUntil(() -> own.getString(R.string.video_detail_activity_send_flower_fail_7505).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void pausingShowsThePauseAdInThePlayer() throws Exception {
		ConfigLoader.getInstance().reload(app, null);
		idleUntil(() -> AdManager.getInstance().hasPlayPauseAds);
		playable("http://hc.videoshare.example/v/6.mp4");
		VideoDetailActivity_new activity = open("6");
		idleUntil(() -> activity.mediaPlayer.isPlaying());

		activity.findViewById(R.id.btn_pause).performClick();
		assertEquals(4, activity.mediaPlayer.playState);
		assertFalse(activity.mediaPlayer.isPlaying());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_pause_ad).getVisibility());
		assertEquals("新游戏首发", activity.currentAd.title);
		assertEquals("5", ((TextView) activity.findViewById(R.id.tv_countdown)).getText().toString());
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals(View.GONE, activity.findViewById(R.id.fl_pause_ad).getVisibility());

		activity.findViewById(R.id.btn_play).performClick();
		assertEquals(3, activity.mediaPlayer.playState);
	}

	@Test
	public void aRewardPaysFromTheBalanceAndAPaidanIsAddedOnce() throws Exception {
		signIn("xiaohong", "123456");
		PrivetixApplication.currentUserInfo = new UserInfo(new JSONObject().put("bid", "1003"));
		PrivetixApplication.userExtraInfo = new com.privetix.android.entity.UserExtraInfo(new JSONObject().put("point", "200"));
		VideoDetailActivity_new activity = open("2");

		activity.findViewById(R.id.ll_dashang).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rg_reward) != null);
		Dialog reward = ShadowDialog.getLatestDialog();
		assertEquals("10", ((RadioButton) reward.findViewById(R.id.rb_1)).getText().toString());
		((RadioButton) reward.findViewById(R.id.rb_1)).setChecked(true);
		reward.findViewById(R.id.btn_send_reward).performClick();
		idleUntil(() -> "成功打赏10金币！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("190", PrivetixApplication.userExtraInfo.coinBalance);

		activity.findViewById(R.id.btn_more).performClick();
		View paidan = activity.popupWindow.getContentView().findViewById(R.id.btn_paidan);
		paidan.performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_paidan_result) != null);
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.video_detail_activity_dialog_add_paidan_success),
				((TextView) result.findViewById(R.id.tv_paidan_result)).getText().toString());
		result.findViewById(R.id.btn_close_paidan).performClick();

		activity.onActionClick(paidan);
		idleUntil(() -> ShadowDialog.getLatestDialog() != result);
		assertEquals("这个视频已经派过单了",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_paidan_result)).getText().toString());
	}

	@Test
	public void withTheAdRatioAnAdVideoPlaysFirstAndOnlyTheNoAdRightSkipsIt() throws Exception {
		String ad = "http://m.videoshare.example/ad/pre.mp4";
		String flv = "http://hc.videoshare.example/v/5.mp4";
		playable(ad);
		playable(flv);
		PrivetixApplication.adPlayRatio = 100;
		VideoDetailActivity_new activity;
		try {
			activity = open("5", ad);
		} finally {
			PrivetixApplication.adPlayRatio = 0;
		}
		idleUntil(() -> activity.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(ad), shadowOf(activity.mediaPlayer).getDataSource());
		assertEquals(View.VISIBLE, activity.playerHolder.skipAdButton.getVisibility());

		// signed out: skipping asks to sign in
		activity.playerHolder.skipAdButton.performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(DataSource.toDataSource(ad), shadowOf(activity.mediaPlayer).getDataSource());

		activity.noAdRight = true;
		activity.playerHolder.skipAdButton.performClick();
		idleUntil(() -> activity.mediaPlayer.isPlaying() && DataSource.toDataSource(flv).equals(shadowOf(activity.mediaPlayer).getDataSource()));
		assertEquals(View.GONE, activity.playerHolder.skipAdButton.getVisibility());
	}

	@Test
	public void backFromFullScreenItGoesOnWhereTheFullScreenLeftOff() throws Exception {
		playable("http://hc.videoshare.example/v/4.mp4");
		VideoDetailActivity_new activity = open("4");
		idleUntil(() -> activity.mediaPlayer.isPlaying());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

		activity.findViewById(R.id.btn_fullscreen).performClick();
		screen.pause().stop();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		FullScreenVideoPlayActivity full = Robolectric.buildActivity(FullScreenVideoPlayActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		int position = full.mediaPlayer.getCurrentPosition();
		assertTrue(position > 20000);

		full.findViewById(R.id.btn_back).performClick();
		screen.restart().start().resume();
		// the full screen's broadcast comes in
		ShadowLooper.idleMainLooper();
		// the TextureView gets its surface again once it is drawn
		activity.playerHolder.surfaceView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 200);
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertTrue(activity.mediaPlayer.isPlaying());
		assertEquals(position, activity.mediaPlayer.getCurrentPosition(), 1000);
	}

	@Test
	public void aNullIntroductionShowsNoText() throws Exception {
		VideoInfo video = new VideoInfo(new JSONObject("{\"id\": \"4\", \"title\": \"DNF 攻略 解说 新版本职业\", \"introduction\": null}"));
		screen = Robolectric.buildActivity(VideoDetailActivity_new.class,
				new Intent(app, VideoDetailActivity_new.class).putExtra("VideoInfo", video)).setup();
		assertEquals("", ((TextView) screen.get().findViewById(R.id.tv_video_introduction)).getText().toString());
	}

	private VideoDetailActivity_new open(String cid) throws Exception {
		return open(cid, null);
	}

	private VideoDetailActivity_new open(String cid, String adUrl) throws Exception {
		MediaPlayerLauncher.loadCardAndPlay(app, cid);
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		VideoInfo video = shadowOf(app).getNextStartedActivity().getParcelableExtra("VideoInfo");
		video.adUrl = adUrl;
		Intent intent = new Intent(app, VideoDetailActivity_new.class).putExtra("VideoInfo", video);
		screen = Robolectric.buildActivity(VideoDetailActivity_new.class, intent).setup();
		VideoDetailActivity_new activity = screen.get();
		// the TextureView gets its surface once it is drawn
		activity.playerHolder.surfaceView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 200);
		return activity;
	}

	private static void playable(String url) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}
}

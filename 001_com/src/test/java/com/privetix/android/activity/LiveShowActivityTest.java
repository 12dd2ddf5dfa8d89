package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.entity.LiveShowInfo;
import com.privetix.standin.StandInServer;
import com.ralnevio.v4.ad.MediaPlayerLauncher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The live show screen: the stream plays, then its comments show under it. */
@RunWith(RobolectricTestRunner.class)
public class LiveShowActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StandInServer.stop();
	}

	@Test
	public void theStreamPlaysAndItsCommentsShowOnceItIsOn() throws Exception {
		String stream = "http://hc.videoshare.example/live/1.m3u8";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		MediaPlayerLauncher.playLiveShow(home, liveShow("1", "深渊直播", stream));
		Intent intent = shadowOf(home).getNextStartedActivity();
		LiveShowActivity activity = Robolectric.buildActivity(LiveShowActivity.class, intent).setup().get();
		VideoDetailActivity3Test.idleUntil(() -> activity.liveList.size() == 2);

		assertTrue(activity.videoView.isPlaying());
		assertEquals(DataSource.toDataSource(stream), shadowOf(activity.videoView).getDataSource());
		assertEquals("深渊直播", ((TextView) activity.findViewById(R.id.tv_video_title)).getText().toString());
		assertEquals(View.VISIBLE, activity.contentView.getVisibility());
		View row = activity.adapter.getView(0, null, activity.listView);
		assertEquals("这是哪个图？", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
	}

	static LiveShowInfo liveShow(String id, String title, String url) {
		Parcel parcel = Parcel.obtain();
		parcel.writeString(id);
		parcel.writeString(title);
		parcel.writeString(url);
		parcel.setDataPosition(0);
		LiveShowInfo info = LiveShowInfo.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return info;
	}
}

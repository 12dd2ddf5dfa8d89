package com.privetix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.privetix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

/** The plain player that an author's or a channel's video list opens. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

	@Test
	public void theVideoAddressPlaysUnderItsTitle() {
		// the extras of the lists' play listeners
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
		intent.putExtra("flv", "http://hc.videoshare.example/v/9.mp4");
		intent.putExtra("title", "狙击集锦");
		intent.putExtra("videoIntroduction", "爆破模式");
		intent.putExtra("quality", "高清");
		intent.putExtra("infoFile", "");
		VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();

		ShadowVideoView video = shadowOf(activity.videoView);
		assertEquals("http://hc.videoshare.example/v/9.mp4", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals("狙击集锦", ((TextView) activity.findViewById(R.id.tv_video_title)).getText().toString());
	}
}

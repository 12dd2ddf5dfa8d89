package com.ralnevio.v4.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.widget.TextView;

import com.privetix.android.R;
import com.privetix.android.activity.LiveShowActivity;
import com.privetix.android.activity.LiveShowActivity2;
import com.privetix.android.activity.VideoDetailActivity2;
import com.privetix.android.activity.VideoDetailActivity3;
import com.privetix.android.entity.LiveShowInfo;
import com.privetix.android.entity.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Which screen a video or a live show opens. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerLauncherTest {

	@Test
	public void videosOpenTheDetailScreenOfTheirApiLevelExternalOnesAConfirmDialogLiveShowsTheLiveScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		VideoInfo video = new VideoInfo();
		video.id = "4";
		video.title = "新版本职业";
		LiveShowInfo live = LiveShowInfo.CREATOR.createFromParcel(Parcel.obtain());

		MediaPlayerLauncher.playVideo(activity, video);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoDetailActivity3.class.getName(), intent.getComponent().getClassName());
		assertEquals("4", ((VideoInfo) intent.getParcelableExtra("VideoInfo")).id);
		MediaPlayerLauncher.playLiveShow(activity, live);
		assertEquals(LiveShowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 13);
		try {
			MediaPlayerLauncher.playVideo(activity, video);
			assertEquals(VideoDetailActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			MediaPlayerLauncher.playLiveShow(activity, live);
			assertEquals(LiveShowActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}

		video.zhanwai = "1";
		MediaPlayerLauncher.playVideo(activity, video);
		assertNull(shadowOf(activity).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("新版本职业", ((TextView) dialog.findViewById(R.id.tv_update_info)).getText().toString());
	}
}

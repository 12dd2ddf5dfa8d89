package com.ralnevio.v4.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.privetix.android.entity.VideoInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoDbManagerTest {

	@Test
	public void historyListsEachSavedVideoOnceInTheOrderLastWatched() {
		Application app = RuntimeEnvironment.getApplication();
		VideoSaver.save(app, video("1", "first", "http://v.example/1.mp4"));
		VideoSaver.save(app, video("2", "second", "http://v.example/2.mp4"));
		VideoSaver.save(app, video("1", "first", "http://v.example/1.mp4"));

		VideoDbManager history = new VideoDbManager(app);
		ArrayList<VideoInfo> videos = history.queryAll();
		assertEquals(2, videos.size());
		assertEquals("2", videos.get(0).id);
		assertEquals("1", videos.get(1).id);
		assertEquals("first", videos.get(1).title);
		assertEquals("http://v.example/1.mp4", videos.get(1).url);

		history.resetTable();
		assertTrue(history.queryAll().isEmpty());
		history.close();
	}

	VideoInfo video(String id, String title, String url) {
		VideoInfo info = new VideoInfo();
		info.id = id;
		info.title = title;
		info.url = url;
		return info;
	}
}

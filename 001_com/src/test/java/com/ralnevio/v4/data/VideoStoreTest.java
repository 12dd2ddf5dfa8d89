package com.ralnevio.v4.data;

import static org.junit.Assert.assertEquals;

import android.database.DataSetObserver;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoStoreTest {

	int changes;

	@Test
	public void everyChangeReachesTheObservers() {
		VideoStore<String> videos = new VideoStore<String>();
		videos.registerObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes++;
			}
		});
		videos.add("a");
		videos.addAll(Arrays.asList("b", "c"));
		videos.remove(0);
		videos.remove("b");
		videos.clear();
		assertEquals(5, changes);
	}
}

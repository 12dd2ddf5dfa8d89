package com.ralnevio.v4.adapter;

import android.content.Context;

import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.data.VideoStore;
import com.ralnevio.v4.http.VideoLoader;

/**
 * An idol's videos as a list of video cards; the list follows the store, which the loader fills.
 */
public class IdolVideoAdapter extends StaggeredAdapter {

	public IdolVideoAdapter(Context context, VideoStore<VideoInfo> videos, VideoLoader loader) {
		super(context, videos, null, loader);
	}
}

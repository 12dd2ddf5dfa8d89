package com.ralnevio.v4.db;

import android.content.Context;

import com.privetix.android.entity.VideoInfo;

import org.json.JSONException;

/**
 * Adds a video to the watch history. A video without id is not kept.
 */
public class VideoSaver {

	public static void save(Context context, VideoInfo info) {
		if (info == null || info.id == null) {
			return;
		}
		VideoDbManager manager = new VideoDbManager(context);
		try {
			manager.save(info);
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			manager.close();
		}
	}
}

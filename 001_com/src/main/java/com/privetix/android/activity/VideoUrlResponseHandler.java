/*
 * Resolves a playable address for videoId from the server reply and hands it to activity.playUrl.
 * On code 0 it takes the first object entry that data.video_list's key iterator yields,
 * Base64-decodes its main_url as UTF-8 and plays the result. If no address results, the JSON is
 * malformed or the request fails, it plays the address PrivetixApplication.applyVideoSource builds
 * from videoSourceSwitchArray and videoId. An empty body starts no playback.
 */
package com.privetix.android.activity;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.privetix.android.base.PrivetixApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析视频播放地址的服务器回调
 * 
 *
 */
class VideoUrlResponseHandler extends AsyncHttpResponseHandler {
	final VideoDetailActivity3 activity;

	final String videoId;

	VideoUrlResponseHandler(VideoDetailActivity3 activity, String videoId) {
		super();
		this.activity = activity;
		this.videoId = videoId;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject root = new JSONObject(content);
				int code = root.optInt("code", -1);
				JSONObject data;
				JSONObject video;
				String playUrl = "";
				// The label lets the nested checks jump straight to the playback choice once an
				// address is decoded or when video_list is absent.
				outter: if (code == 0) {
					if ((data = root.optJSONObject("data")) != null) {
						JSONObject video_list = data.optJSONObject("video_list");
						if (video_list == null) {
							break outter;
						}
						Iterator<String> i = video_list.keys();
						while (i.hasNext()) {
							// Entries that are not JSON objects are skipped and the loop moves on
							// to the next key.
							if ((video = video_list.optJSONObject(i.next())) != null) {
								String url = video.optString("main_url");
								@SuppressWarnings("unused") String definition = video.optString("definition");
								byte[] base64_decode = Base64.decode(url,
										Base64.DEFAULT);
								try {
									playUrl = new String(base64_decode, "UTF-8");
									// Stops at the first entry that decodes, so later entries are
									// never read.
									break outter;
								} catch (UnsupportedEncodingException e) {
									// If UTF-8 is reported unsupported, the loop tries the next
									// entry.
									e.printStackTrace();
								}
							}
						}
					}
				}
				// When no URL was decoded, a fallback source is picked from videoSourceSwitchArray
				// and played.
				if (TextUtils.isEmpty(playUrl)) {
					String translateVideoUrl = PrivetixApplication.applyVideoSource(
							PrivetixApplication.videoSourceSwitchArray, videoId);
					Log.e("VideoDetailActivity3", "playUrl == " + playUrl);
					Log.e("VideoDetailActivity3", "translateVideoUrl == "
							+ translateVideoUrl);
					activity.playUrl(translateVideoUrl);
				} else {
					Log.i("VideoDetailActivity3", "playUrl == " + playUrl);
					activity.playUrl(playUrl);
				}
				Logger.info("VideoDetailActivity3", playUrl);
			} catch (JSONException e1) {
				// A reply that cannot be parsed still plays the fallback address built from
				// videoSourceSwitchArray.
				Log.e("VideoDetailActivity3", "initLetvClound: e1 == " + e1);
				activity.playUrl(PrivetixApplication.applyVideoSource(
						PrivetixApplication.videoSourceSwitchArray, videoId));
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.playUrl(PrivetixApplication.applyVideoSource(
				PrivetixApplication.videoSourceSwitchArray, videoId));
	}
}

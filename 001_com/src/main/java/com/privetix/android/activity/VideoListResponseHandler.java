/*
 * Appends a page of related videos, parsed from the server's "video" array, to the activity's
 * lists. It shows the no-more-videos notice when the request fails or the parsed page is empty.
 * Both callbacks end by setting loadingState to 4, whatever the outcome.
 */
package com.privetix.android.activity;

import java.util.ArrayList;

import com.ralnevio.v4.adapter.VideoDetailAdapter2;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoListResponseHandler extends AsyncHttpResponseHandler {

	final VideoDetailActivity3 activity;

	VideoListResponseHandler(VideoDetailActivity3 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		if (content != null && !"".equals(content)) {
			try {
				JSONObject json = new JSONObject(content);
				// isNull is true for both a missing and a null "video", so neither case throws;
				// the lists stay unchanged and no notice is shown.
				JSONArray jsonArray = json.isNull("video") ? null : json
						.getJSONArray("video");
				if (jsonArray != null && jsonArray.length() > 0) {
					// 视频列表信息
					ArrayList videoList = activity
							.parseVideoList(jsonArray);
					// With tab type 2 the page is also added to relativeAssetList.
					if (((VideoDetailAdapter2) activity.listView.getAdapter())
							.tabType == 2)
						activity.relativeAssetList.addAll(videoList);
					if (videoList != null && videoList.size() > 0) {
						activity.videoList.addAll(videoList);
					} else {
						// 没有更多视频了！
						activity.showNoMoreVideos();
					}
				}
			} catch (JSONException e) {
				// A body that is not JSON, or a "video" value that is not an array, is only
				// logged.
				e.printStackTrace();
			}
		}
		// Also reached after an empty body or a parse error.
		activity.loadingState = 4;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// 没有更多视频了！
		activity.showNoMoreVideos();
		activity.loadingState = 4;
	}
}

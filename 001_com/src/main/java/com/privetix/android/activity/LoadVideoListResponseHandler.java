/*
 * Processes a video list reply. The JSON "video" array is parsed by the activity and appended to
 * videoList, and on tab 2 also to relativeAssetList. A transport failure, a JSON error or an array
 * that parses to nothing calls onLoadFailed. Both callbacks finish by setting loadState to 4 so a
 * new load can start.
 */
package com.privetix.android.activity;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadVideoListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final VideoDetailActivity_new activity;

    LoadVideoListResponseHandler(VideoDetailActivity_new activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.onLoadFailed();
        activity.loadState = 4;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        // Null or empty content skips parsing without calling onLoadFailed; only loadState is
        // reset.
        if (content != null && !"".equals(content)) {
            try {
                JSONObject json = new JSONObject(content);
                JSONArray array;
                // A missing or null "video" key, or an empty array, adds nothing and reports no
                // failure, unlike an array whose entries parse to nothing.
                if (json.isNull("video")) {
                    array = null;
                } else {
                    array = json.getJSONArray("video");
                }
                if (array != null && array.length() > 0) {
                    ArrayList videos = activity.parseVideos(array);
                    // On tab 2 the parsed page is also added to relativeAssetList.
                    if (activity.getListAdapter().selectedTab == 2) {
                        activity.relativeAssetList.addAll(videos);
                    }
                    if (videos != null && videos.size() > 0) {
                        activity.videoList.addAll(videos);
                    } else {
                        activity.onLoadFailed();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.onLoadFailed();
            }
        }
        activity.loadState = 4;
    }
}

package com.privetix.android.activity;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the next page of videos. loadState always ends at 4, whether the reply is a success,
 * failure, empty or unparsable.
 */
class LoadVideoListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final VideoDetailActivity_new activity;

    LoadVideoListResponseHandler(VideoDetailActivity_new videodetailactivity_new) {
        super();
        activity = videodetailactivity_new;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.onLoadFailed();
        activity.loadState = 4;
    }

    @Override
    public void onSuccess(int i, Header aheader[], String s) {
        super.onSuccess(i, aheader, s);
        if (s != null && !"".equals(s)) {
            try {
                JSONObject jsonobject = new JSONObject(s);
                JSONArray jsonarray;
                // A null or missing "video" field leaves the lists untouched without reporting
                // failure.
                if (jsonobject.isNull("video")) {
                    jsonarray = null;
                } else {
                    jsonarray = jsonobject.getJSONArray("video");
                }
                if (jsonarray != null && jsonarray.length() > 0) {
                    ArrayList arraylist = activity.parseVideos(jsonarray);
                    // On tab 2 the parsed page is also added to tabVideoList.
                    if (activity.getListAdapter().selectedTab == 2) {
                        activity.relativeAssetList.addAll(arraylist);
                    }
                    if (arraylist != null && arraylist.size() > 0) {
                        activity.videoList.addAll(arraylist);
                    } else {
                        activity.onLoadFailed();
                    }
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                activity.onLoadFailed();
            }
        }
        activity.loadState = 4;
    }
}

/*
 * Handles the response of the video-address lookup and always ends in playWithUrl, except when the
 * body is empty. It takes the first entry in data.video_list that is an object, and Base64-decodes
 * its main_url as UTF-8 along with its definition. If no address comes out, the original url goes
 * through applyVideoSource instead. Unparsable JSON plays the original url as is. A network
 * failure uses the same applyVideoSource fallback.
 */
package com.privetix.android.activity;

import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.privetix.android.base.PrivetixApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VideoUrlParseCallback extends AsyncHttpResponseHandler {
    final VideoDetailActivity_new activity;
    final String url;
    final TextView textView;

    VideoUrlParseCallback(VideoDetailActivity_new context, String originalUrl, TextView tv) {
        super();
        this.activity = context;
        this.url = originalUrl;
        this.textView = tv;
    }

    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        // An empty body returns with no playWithUrl call at all.
        boolean empty = TextUtils.isEmpty(responseBody);
        try {
            if(!empty) {
                JSONObject root = new JSONObject(responseBody);
                int code = root.optInt("code", -1);
                String videoUrl = "";
                String quality = "";
                if(code == 0) {
                    JSONObject data = root.optJSONObject("data");
                    // A code other than 0, or a missing data or video_list, leaves videoUrl empty
                    // so that the fallback below applies.
                    if(data != null && data.optJSONObject("video_list") != null) {
                        JSONObject videoList = data.optJSONObject("video_list");
                        // Entries are visited in the iterator's key order. Entries that are not
                        // objects are skipped.
                        Iterator keys = videoList.keys();
                        while(true) {
                            if(!keys.hasNext()) {
                                break;
                            }

                            JSONObject video = videoList.optJSONObject((String)keys.next());
                            if(video == null) {
                                continue;
                            }

                            String mainUrl = video.optString("main_url");
                            quality = video.optString("definition");
                            // The definition is stored before decoding, so it is passed along even
                            // when the fallback url is used.
                            byte[] urlBytes = Base64.decode(mainUrl, Base64.DEFAULT);
                            try {
                                videoUrl = new String(urlBytes, "UTF-8");
                                // The loop stops at the first object entry even if its main_url
                                // decodes to an empty string. Later entries are never tried.
                                break;
                            }
                            catch(UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Both branches pass the same quality value. Only the url differs.
                if(TextUtils.isEmpty(videoUrl)) {
                    videoUrl = PrivetixApplication.applyVideoSource(PrivetixApplication.videoSourceSwitchArray, this.url);
                    this.activity.playWithUrl(videoUrl, this.textView, quality);
                }
                else {
                    this.activity.playWithUrl(videoUrl, this.textView, quality);
                }

                return;
            }

            return;
        }
        catch(JSONException e) {
            // The body was not valid JSON, so the original url plays with an empty quality.
            this.activity.playWithUrl(this.url, this.textView, "");
        }
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Picks a source from the original url through applyVideoSource, the same rule as an empty
        // parse result, with an empty quality.
        String pickedUrl = PrivetixApplication.applyVideoSource(PrivetixApplication.videoSourceSwitchArray, this.url);
        this.activity.playWithUrl(pickedUrl, this.textView, "");
    }
}

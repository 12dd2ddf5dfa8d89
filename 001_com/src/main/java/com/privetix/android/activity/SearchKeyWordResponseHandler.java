/*
 * Parses the hot keyword reply, a JSON array of objects with a key field, into a new list and
 * hands it to SearchKeyWordActivity.showKeywords. An empty array, an unparsable body or a failed
 * request ends loading and shows the error view.
 */
package com.privetix.android.activity;

import java.util.ArrayList;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 * 获取最新热词
 * 
 */
class SearchKeyWordResponseHandler extends AsyncHttpResponseHandler {

    final SearchKeyWordActivity activity;

    SearchKeyWordResponseHandler(SearchKeyWordActivity a) {
        this.activity = a;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        Logger.info("SearchKeyWordActivity", content);
        // An empty body calls neither showKeywords nor showErrorView. Only the loading state is
        // cleared below.
        if (null != content && !"".equals(content)) {
            try {
                JSONArray jsonArray = new JSONArray(content);
                if (null != jsonArray && jsonArray.length() > 0) {
                    // A fresh list sized to the array is filled, so the activity receives the
                    // whole result at once and no list of its own is edited here.
                    ArrayList<String> keywords = new ArrayList<String>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        // A missing key throws JSONException, so the partial list is dropped and
                        // the error view is shown instead.
                        String key = jsonObject.getString("key");
                        keywords.add(key);
                    }
                    this.activity.showKeywords(keywords);
                } else {
                    this.activity.updateLoadingState(false);
                    this.activity.showErrorView();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.updateLoadingState(false);
                this.activity.showErrorView();
                return;
            }
        }
        // Reached on success paths that do not show the error state.
        this.activity.updateLoadingState(false);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Logger.info("SearchKeyWordActivity", error.getMessage());
        // Loading ends before the error view is shown, in the same order as the parse failure
        // path.
        this.activity.updateLoadingState(false);
        this.activity.showErrorView();
    }
}

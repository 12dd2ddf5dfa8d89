/*
 * Turns the hot keyword reply, a JSON array of objects with a key field, into the keyWords list of
 * SearchKeyWordActivity2 and then rebuilds its adapter. An empty array, an unparsable body or a
 * failed request hides loading and shows the error state. An empty body only hides loading.
 */
package com.privetix.android.activity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ralnevio.v4.ad.Logger;

/****
 * 获取最新热词
 * 
 */
class SearchKeyWord2ResponseHandler extends AsyncHttpResponseHandler {

    final SearchKeyWordActivity2 activity;

    SearchKeyWord2ResponseHandler(SearchKeyWordActivity2 a) {
        this.activity = a;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        super.onSuccess(statusCode, headers, content);
        Logger.info("SearchKeyWordActivity2", content);
        if (null != content && !"".equals(content)) {
            try {
                JSONArray jsonArray = new JSONArray(content);
                if (null != jsonArray && jsonArray.length() > 0) {
                    // Entries below redThreshold are kept and the rest are replaced: with 10 words
                    // and a threshold of 3, indices 9 down to 3 are removed, and the new keys
                    // follow the first 3.
                    if (this.activity.redThreshold > 0) {
                        // Removing from the end keeps the indices of the entries still to be
                        // removed valid.
                        for (int i = this.activity.keyWords.size() - 1; i >= this.activity.redThreshold; i--) {
                            this.activity.keyWords.remove(i);
                        }
                    } else {
                        // A threshold of 0 or less replaces the whole list.
                        this.activity.keyWords.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object element or missing "key" throws here, after the trim, and
                        // setupAdapter is then not called.
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String key = jsonObject.getString("key");
                        this.activity.keyWords.add(key);
                    }
                    // The adapter is rebuilt only once, after every key has been appended.
                    this.activity.setupAdapter();
                } else {
                    this.activity.setLoadingVisible(false);
                    this.activity.showErrorState();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.setLoadingVisible(false);
                this.activity.showErrorState();
                return;
            }
        }
        // Reached on success paths that do not show the error state.
        this.activity.setLoadingVisible(false);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Logger.info("SearchKeyWordActivity2", error.getMessage());
        this.activity.setLoadingVisible(false);
        this.activity.showErrorState();
    }
}

/*
 * Applies a search result page reply to SearchResultActivity, and pageState chooses the effect.
 * With new videos, state 1 clears the list and toasts, state 3 clears the list, and other states
 * append. Every reply, success or failure, ends by completing the pull refresh and setting
 * pageState to 4, so each request needs its state set before it is sent.
 */
package com.privetix.android.activity;

import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.net.DataLoader.ResponseListener;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResultResponseHandler implements ResponseListener {

    final SearchResultActivity activity;

    SearchResultResponseHandler(SearchResultActivity a) {
        this.activity = a;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        Logger.info("SearchResultActivity", content);
        int count = 0;
        if (content != null && !"".equals(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // A null or missing "data" becomes "", which JSONArray rejects. The catch then
                // skips every list update, and a new search shows the error state and a zero count.
                String videoStr = jsonObject.isNull("data") ? "" : jsonObject.getString("data");
                JSONArray jsonArray = new JSONArray(videoStr);
                // total is read only after data has parsed as an array; a missing total counts as
                // 0, and a non-numeric one throws into the catch.
                count = jsonObject.isNull("total") ? 0 : jsonObject.getInt("total");
                if (jsonArray.length() > 0) { // 当前有数据
                    ArrayList videos = this.activity.parseVideos(jsonArray);
                    // If parseVideos returns null or nothing, the list is left as it is, but
                    // loading still ends and the count is updated.
                    if (null != videos && videos.size() > 0) {
                        if (this.activity.pageState == 1) { // 若是刷新数据，则清空缓存数据，重新加载
                            this.activity.videoList.clear();
                            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.refresh_success), Toast.LENGTH_SHORT).show();
                        } else if (this.activity.pageState == 3) { // 搜索新词，清空缓存数据需要重新加载
                            this.activity.videoList.clear();
                        }
                        // 放入缓存
                        this.activity.videoList.addAll(videos);
                    }
                    this.activity.setLoadingVisible(false);
                    // 设置显示总共搜索结果
                    this.activity.updateResultCount(count);
                } else { // 没有数据
                    // On an empty page, state 3 shows a zero count, state 0 toasts that no more
                    // data exists, and other states do nothing. Loading is not ended on this path.
                    if (this.activity.pageState == 3) {
                        this.activity.updateResultCount(0);
                    } else if (!(this.activity.pageState == 1)) {
                        if (this.activity.pageState == 0) {
                            Toast.makeText(this.activity, this.activity.getString(R.string.loading_no_more_data), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Outside state 3 a parse failure changes nothing on screen: the list, the count
                // and the loading indicator all stay as they were.
                if (this.activity.pageState == 3) {
                    this.activity.showErrorState();
                    this.activity.resultCountText.setText("共搜索到"+"0"+"个作品");
                }
            }
        }
        // 停止下拉刷新
        this.activity.refreshGridView.onRefreshComplete();
        // 重置刷新状态
        this.activity.pageState = 4;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Logger.info("SearchResultActivity", "onFailure:" + error.getMessage());
        // A failed new search shows the error state and a zero count without ending loading. Other
        // states end loading, and state 1 also toasts the network error.
        if (this.activity.pageState == 3) {
            this.activity.showErrorState();
            this.activity.resultCountText.setText("共搜索到"+"0"+"个作品");
        } else {
            if (this.activity.pageState == 1) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.netword_error), Toast.LENGTH_SHORT).show();
            }
            this.activity.setLoadingVisible(false);
        }
        // 停止下拉刷新
        this.activity.refreshGridView.onRefreshComplete();
        // 重置刷新状态
        this.activity.pageState = 4;
    }
}

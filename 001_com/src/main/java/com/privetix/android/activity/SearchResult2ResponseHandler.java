/*
 * Applies a search result page reply to SearchResultActivity2, and the activity's mode chooses the
 * effect. With new videos, mode 1 clears the list and toasts, mode 3 clears the list, and other
 * modes append. Every reply, success or failure, ends by completing the pull refresh and setting
 * mode to 4, so each request needs its mode set before it is sent.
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

class SearchResult2ResponseHandler implements ResponseListener {

    final SearchResultActivity2 activity;

    SearchResult2ResponseHandler(SearchResultActivity2 a) {
        this.activity = a;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        Logger.info("SearchResultActivity2", content);
        int count = 0;
        if (content != null && !"".equals(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // A null or missing "data" becomes "", which JSONArray rejects. The catch then
                // skips the list update and ends loading as a failed reply does.
                String videoStr = jsonObject.isNull("data") ? "" : jsonObject.getString("data");
                JSONArray jsonArray = new JSONArray(videoStr);
                // total is read only after data has parsed as an array; a missing total counts as
                // 0, and a non-numeric one throws into the catch.
                count = jsonObject.isNull("total") ? 0 : jsonObject.getInt("total");
                if (jsonArray.length() > 0) { // 当前有数据
                    ArrayList videos = this.activity.parseVideos(jsonArray);
                    // If parseVideos returns null or nothing, the list is left as it is, but
                    // loading still ends and the count is shown.
                    if (null != videos && videos.size() > 0) {
                        if (this.activity.mode == 1) { // 若是刷新数据，则清空缓存数据，重新加载
                            this.activity.videoItems.clear();
                            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.refresh_success), Toast.LENGTH_SHORT).show();
                        } else if (this.activity.mode == 3) { // 搜索新词，清空缓存数据需要重新加载
                            this.activity.videoItems.clear();
                        }
                        // 放入缓存
                        this.activity.videoItems.addAll(videos);
                    }
                    this.activity.setLoadingState(false);
                    // 设置显示总共搜索结果
                    this.activity.showResults(count);
                } else { // 没有数据
                    // On an empty page, mode 3 shows a zero count, mode 0 toasts that no more data
                    // exists, and other modes do nothing. Loading is not ended on this path.
                    if (this.activity.mode == 3) {
                        this.activity.showResults(0);
                    } else if (!(this.activity.mode == 1)) {
                        if (this.activity.mode == 0) {
                            Toast.makeText(this.activity, this.activity.getString(R.string.loading_no_more_data), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (this.activity.mode == 3) {
                    this.activity.showErrorState();
                    this.activity.resultCountText.setText("共搜索到"+"0"+"个作品");
                } else {
                    // Outside mode 3 a parse failure only ends loading, leaving the list and the
                    // count as they were.
                    this.activity.setLoadingState(false);
                }
            }
        }
        // 停止下拉刷新
        this.activity.refreshView.onRefreshComplete();
        // 重置刷新状态
        this.activity.mode = 4;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Logger.info("SearchResultActivity2", "onFailure:" + error.getMessage());
        // A failed new search shows the error state and a zero count without ending loading. Other
        // modes end loading, and mode 1 also toasts the network error.
        if (this.activity.mode == 3) {
            this.activity.showErrorState();
            this.activity.resultCountText.setText("共搜索到"+"0"+"个作品");
        } else {
            if (this.activity.mode == 1) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.netword_error), Toast.LENGTH_SHORT).show();
            }
            this.activity.setLoadingState(false);
        }
        // 停止下拉刷新
        this.activity.refreshView.onRefreshComplete();
        // 重置刷新状态
        this.activity.mode = 4;
    }
}

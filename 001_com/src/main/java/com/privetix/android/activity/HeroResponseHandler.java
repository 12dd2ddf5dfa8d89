/*
 * Handles load results for the hero video grid and uses pageState to decide how to merge them and
 * report. A non-empty "video" array replaces the list under pageState 1 or 3, and is appended
 * otherwise. When no usable data arrives, state 3 shows the error view, state 1 shows a failure
 * toast and state 0 shows a no-more-data toast. Both callbacks end the pull animation and set
 * pageState to 4.
 */
package com.privetix.android.activity;

import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.net.DataLoader.ResponseListener;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*package*/class HeroResponseHandler implements ResponseListener {

	final HeroActivity activity;
	
	HeroResponseHandler(HeroActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		Logger.info("HeroActivity", content);
		if (content != null && !"".equals(content)) {
			try {
				JSONObject obj = new JSONObject(content);
				JSONArray array = null;
				// A missing or JSON-null "video" key is handled the same as an empty array.
				array = obj.isNull("video") ? null : obj.getJSONArray("video");
				if (array != null && array.length() > 0) {
					ArrayList videoList = activity.parseVideos(array);
					if (videoList != null && videoList.size() > 0) {
						if (activity.pageState == 1) {
							activity.videoList.clear();
							Toast.makeText(activity, activity.getResources().getString(R.string.refresh_success), Toast.LENGTH_SHORT).show();
						} else if (activity.pageState == 3) {
							activity.videoList.clear();
						}
						activity.videoList.addAll(videoList);
					}
					// This runs even when parseVideos returns nothing, so the adapter is rebuilt
					// over the unchanged list.
					activity.initAdapter();
					activity.updateVisibility(false);
				} else {
					if (activity.pageState == 3) {
						activity.showErrorView();
					} else if (activity.pageState == 1) {
						activity.updateVisibility(false);
						Toast.makeText(activity, activity.getResources().getString(R.string.refresh_fail), Toast.LENGTH_SHORT).show();
					} else if (activity.pageState == 0) {
						Toast.makeText(activity, activity.getString(R.string.loading_no_more_data), Toast.LENGTH_SHORT).show();
					} 
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse error changes the view only for state 3. Other states keep their current
				// visibility.
				if (activity.pageState == 3) {
					activity.showErrorView();
				}
			}
		} else if (activity.pageState == 3) {
			activity.showErrorView();
		}
		activity.pullToRefreshGrid.onRefreshComplete();
		// State 4 is set after every response, so the next pull must set its own state.
		activity.pageState = 4;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.info("HeroActivity", "onFailure:" + error.getMessage());
		if (activity.pageState == 3) {
			activity.showErrorView();
		} else {
			if (activity.pageState == 1) {
				Toast.makeText(activity, activity.getResources().getString(R.string.netword_error), Toast.LENGTH_SHORT).show();
			}
			activity.updateVisibility(false);
		}
		activity.pullToRefreshGrid.onRefreshComplete();
		activity.pageState = 4;
	}

}

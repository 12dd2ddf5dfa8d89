/*
 * Handles the reply to AuthorActivity's video list request: it puts the parsed videos into the
 * activity's videoList and picks toasts, the loading view or the error view from the activity's
 * state field. The activity must set state before the request. State 1 replaces the list and
 * reports the refresh result, 3 replaces it and falls back to the error view, and 0 appends and
 * reports when no more data came. Both callbacks end by completing the pull-to-refresh and setting
 * state to 4.
 */
package com.privetix.android.activity;

import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

class AuthorActivityCallback implements DataLoader.ResponseListener {
	final AuthorActivity activity;
	AuthorActivityCallback(AuthorActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String result) {
		Logger.info("AuthorActivity", result);
		// A null or empty body skips every list and view change, and only the refresh completion
		// below still runs.
		if (null != result && !"".equals(result)) {
			try {
				// The array is parsed only to test its length; the videos themselves come from
				// parseVideos on the same string.
				JSONArray tmpArray = new org.json.JSONArray(result);
				if (tmpArray.length() > 0) {
					ArrayList tmp = activity.parseVideos(result);
					if(null!=tmp&&tmp.size()>0){
						if (activity.state == 1) {
							activity.videoList.clear();
							Toast.makeText(activity, activity.getResources().getString(R.string.refresh_success),
									Toast.LENGTH_SHORT).show();
						} else if (activity.state == 3) {
							activity.videoList.clear();
						}
						// In state 0 nothing was cleared, so the new page goes after the existing
						// items.
						activity.videoList.addAll(tmp);
					}
					activity.showLoading(false);

				} else {

					if (activity.state == 3) {
						activity.showErrorView();
					} else {
						if (activity.state == 1) {
							activity.showLoading(false);
							Toast.makeText(activity,
									activity.getResources().getString(R.string.refresh_fail), Toast.LENGTH_SHORT).show();
						} else if (activity.state == 0) {
							Toast.makeText(activity, activity.getString(R.string.loading_no_more_data),
									Toast.LENGTH_SHORT).show();
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (activity.state == 3) {
					activity.showErrorView();
				} else {
					activity.showLoading(false);
				}
			}
		}
		activity.refreshView.onRefreshComplete();
		activity.state = 4;
	}
	@Override
	public void onFailure(Throwable arg0, String arg1) {
		Logger.info("AuthorActivity", "onFailure:" + arg0.getMessage());
		
		if (activity.state == 3) {
			activity.showErrorView();
		} else {
			if (activity.state == 1) {
				Toast.makeText(activity, activity.getResources().getString(R.string.netword_error), Toast.LENGTH_SHORT)
						.show();
			}
			activity.showLoading(false);
		}
		activity.refreshView.onRefreshComplete();
		activity.state = 4;
	}
}

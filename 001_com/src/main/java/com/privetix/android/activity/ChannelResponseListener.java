/*
 * Handles the ChannelActivity data loader's responses by parsing the body into videos and, when
 * needed, focus items, then updating the activity's lists and loading UI. A type 1 body is a bare
 * JSON array of videos; any other type is an object with optional "video" and "focus" arrays. The
 * activity's state picks the outcome: 1 and 3 replace the video list, while other states append to
 * it. Success and failure both end by completing the pull-to-refresh and setting state 4.
 */
package com.privetix.android.activity;

import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.entity.FocusInfo;
import com.privetix.android.entity.VideoInfo;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.net.DataLoader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelResponseListener implements DataLoader.ResponseListener {
	final ChannelActivity activity;
	ChannelResponseListener(ChannelActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		JSONArray focusArray = null;
		Logger.info("ChannelActivity", response);
		// A null or empty body skips all parsing and UI updates, but still reaches the refresh
		// completion and state 4 below.
		if (response != null && !"".equals(response)) {
			try {
				JSONArray videoArray;
				if (activity.type == 1) {
					videoArray = new JSONArray(response);
				} else {
					JSONObject object = new JSONObject(response);
					videoArray = object.isNull("video") ? null : object
							.getJSONArray("video");
					if (!object.isNull("focus")) {
						focusArray = object.getJSONArray("focus");
					}
				}
				if (videoArray != null && videoArray.length() > 0) {
					// Focus items are filled only while the focus list is empty, so once it holds
					// items, later pages leave it unchanged.
					if (activity.type != 1
							&& (activity.focusList == null || activity.focusList.size() == 0)) {
						ArrayList<FocusInfo> parseFocusList = activity.parseFocusList(focusArray);
						if (parseFocusList != null
								&& parseFocusList.size() > 0) {
							activity.focusList.clear();
							activity.focusList.addAll(parseFocusList);
						}
					}
					ArrayList<VideoInfo> parseVideos = activity.parseVideos(videoArray);
					if (parseVideos != null && parseVideos.size() > 0) {
						// A refresh clears the list and shows a success toast, state 3 clears it
						// silently, and state 0 keeps it, so load-more grows the list page by
						// page.
						if (activity.state == 1) {
							activity.videoList.clear();
							Toast.makeText(
									activity,
									activity.getResources().getString(
											R.string.refresh_success),
									Toast.LENGTH_SHORT).show();
						} else if (activity.state == 3) {
							activity.videoList.clear();
						}
						activity.videoList.addAll(parseVideos);
					}

					activity.setupAdapter();
					activity.updateLoadingState(false);

				} else {
					// With no videos, a first load (state 3) shows the network error screen, a
					// refresh reports failure, and a load-more reports that there is no more data.
					if (activity.state == 3) {
						activity.showNetworkError();
					} else {
						if (activity.state == 1) {
							activity.updateLoadingState(false);
							Toast.makeText(
									activity,
									activity.getResources().getString(
											R.string.refresh_fail),
									Toast.LENGTH_SHORT).show();
						} else if (activity.state == 0) {
							Toast.makeText(activity,
									activity.getString(R.string.loading_no_more_data),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (activity.state == 3) {
					activity.showNetworkError();
				} else {
					activity.updateLoadingState(false);
				}
			}
		}
		activity.pullToRefresh.onRefreshComplete();
		// State 4 marks the load as finished; each trigger sets its own state again before the
		// next load.
		activity.state = 4;
	}
	@Override
	public void onFailure(Throwable throwable, String response) {
		Logger.info("ChannelActivity", "onFailure:" + throwable.getMessage());
		if (activity.state == 3) {
			activity.showNetworkError();
		} else {
			if (activity.state == 1) {
				Toast.makeText(activity,
						activity.getResources().getString(R.string.netword_error),
						Toast.LENGTH_SHORT).show();
			}
			activity.updateLoadingState(false);
		}
		activity.pullToRefresh.onRefreshComplete();
		activity.state = 4;
	}
}

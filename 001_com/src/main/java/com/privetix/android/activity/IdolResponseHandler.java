/*
 * Processes idol list responses by parsing a JSON array body into video entries through the
 * activity. Those entries replace or extend videoList depending on loadState, while empty,
 * unparsable or failed responses show a toast or the error view according to that state. Both
 * callbacks end by stopping the pull-to-refresh animation and setting loadState to 4. This means
 * the state read here must still be the one set when the request began.
 */
package com.privetix.android.activity;

import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

class IdolResponseHandler implements com.ralnevio.v4.net.DataLoader.ResponseListener {
	final IdolActivity idolActivity;

	IdolResponseHandler(IdolActivity idolActivity) {
		this.idolActivity = idolActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		Logger.info("IdolActivity", content);
		if ((content != null) && (!"".equals(content)))
			try {
				JSONArray jsonArray = new JSONArray(content);
				if (jsonArray.length() > 0) {
					ArrayList videoInfos = idolActivity.parseVideos(jsonArray);
					if ((videoInfos != null) && (videoInfos.size() > 0)) {
						// State 1 (pull-down) and state 3 clear the list before adding, so the new
						// page replaces it; state 0 (pull-up) keeps existing entries and appends.
						if (idolActivity.loadState == 1) {
							idolActivity.videoList.clear();
							Toast.makeText(idolActivity,
									idolActivity.getResources().getString(R.string.refresh_success), Toast.LENGTH_SHORT)
									.show();
						} else if (idolActivity.loadState == 3) {
							idolActivity.videoList.clear();
						}
						idolActivity.videoList.addAll(videoInfos);
						// After a load-more, the list scrolls 250 pixels over 3000 ms to bring the
						// appended items into view.
						if (idolActivity.loadState == 0)
							idolActivity.listView.smoothScrollBy(250, 3000);
					}
					idolActivity.updateLoadingState(false);
				} else if (idolActivity.loadState == 3) {
					idolActivity.showErrorView();
				} else if (idolActivity.loadState == 1) {
					idolActivity.updateLoadingState(false);
					Toast.makeText(idolActivity,
							idolActivity.getResources().getString(R.string.refresh_fail), Toast.LENGTH_SHORT).show();
				} else if (idolActivity.loadState == 0) {
					Toast.makeText(idolActivity, idolActivity.getString(R.string.loading_no_more_data),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed JSON, like a null or empty body, is routed to onFailure; onSuccess
				// still runs its own completion steps afterwards.
				onFailure(e, content);
			}
		else
			onFailure(null, content);
		idolActivity.refreshListView.onRefreshComplete();
		idolActivity.loadState = 4;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.info("IdolActivity", "onFailure:" + content);
		// State 3 swaps in the error view; other states only stop the loading indicator, and a
		// network error toast appears only for a pull-down refresh.
		if (idolActivity.loadState == 3) {
			idolActivity.showErrorView();
		} else {
			if (idolActivity.loadState == 1) {
				Toast.makeText(idolActivity,
						idolActivity.getResources().getString(R.string.netword_error), Toast.LENGTH_SHORT).show();
			}
			idolActivity.updateLoadingState(false);
		}
		idolActivity.refreshListView.onRefreshComplete();
		idolActivity.loadState = 4;
	}
}

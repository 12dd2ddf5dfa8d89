/*
 * Receives RadioTabFragment's DataLoader results: a changed body goes to parseResponse, and a
 * failure falls back to the stored cache. Both callbacks finish by stopping the pull indicator and
 * setting loadState to 4.
 */
package com.privetix.android.base;

import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;

class RadioTabResponseHandler implements DataLoader.ResponseListener {
	final RadioTabFragment fragment;
	
	RadioTabResponseHandler(RadioTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseBody) {
		Logger.info("NewBaseFragment_RadioTab", responseBody);
		if (!TextUtils.isEmpty(responseBody)) {
			// Outside load-more, a body equal to lastJson means nothing changed: the grid is left
			// as it is, and a pull-down only gets the success toast.
			if (fragment.loadState != 0 && responseBody.equals(fragment.lastJson)) {
				if (fragment.loadState == 1) {
					Toast.makeText(fragment.getActivity(), R.string.refresh_success,
							Toast.LENGTH_SHORT).show();
				}
				fragment.pullToRefreshView.onRefreshComplete();
				fragment.loadState = 4;
				return;
			}
			// Load-more responses do not replace lastJson, so the duplicate check and the saved
			// cache keep the last response from any other load.
			if (fragment.loadState != 0) {
				fragment.lastJson = responseBody;
			}
			fragment.parseResponse(responseBody);
		}
		fragment.pullToRefreshView.onRefreshComplete();
		fragment.loadState = 4;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.info("NewBaseFragment_RadioTab", "onFailure:" + error.getMessage());
		// The stored cache is parsed again; if present the grid shows it, otherwise a first load
		// shows the error view and a pull-down gets a network error toast.
		fragment.restoreCachedData();
		if (!TextUtils.isEmpty(fragment.cachedJson)) {
			fragment.setupAdapter();
			fragment.pullToRefreshView.onRefreshComplete();
			fragment.loadState = 4;
		} else {
			if (fragment.isAdded()) {
				if (fragment.loadState == 3) {
					fragment.showErrorView();
				} else {
					if (fragment.loadState == 1) {
						Toast.makeText(
								fragment.getActivity(),
								fragment.getResources().getString(
										R.string.netword_error),
								Toast.LENGTH_SHORT).show();
					}
					fragment.setLoadingVisible(false);
				}
			}
			fragment.pullToRefreshView.onRefreshComplete();
			fragment.loadState = 4;
		}
	}
}

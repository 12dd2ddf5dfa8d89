package com.ralnevio.v4.fragment;

import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.net.DataLoader;

import org.apache.http.Header;

/**
 * Hands FindTabFragment's list to it; every reply ends the pull and leaves the tab idle.
 */
class FindLoadCallback implements DataLoader.ResponseListener {

	final FindTabFragment fragment;

	FindLoadCallback(FindTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		if (fragment.isAdded()) {
			fragment.handleResponse(content);
		}
		fragment.footer.onRefreshComplete();
		fragment.mode = 4;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.info("FindTabFragment", "onFailure:" + error);
		if (fragment.isAdded()) {
			if (fragment.mode == 3) {
				fragment.showError();
			} else {
				Toast.makeText(fragment.getActivity(), R.string.netword_error, Toast.LENGTH_SHORT).show();
			}
		}
		fragment.footer.onRefreshComplete();
		fragment.mode = 4;
	}
}

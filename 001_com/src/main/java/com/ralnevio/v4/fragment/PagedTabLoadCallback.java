package com.ralnevio.v4.fragment;

import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.ad.Logger;
import com.ralnevio.v4.net.DataLoader;

import org.apache.http.Header;

/**
 * Hands a paged tab's pages to it; every reply ends the pull and leaves the tab idle.
 */
class PagedTabLoadCallback implements DataLoader.ResponseListener {

	final PagedTabFragment fragment;

	PagedTabLoadCallback(PagedTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		if (fragment.isAdded()) {
			fragment.handleResponse(content);
		}
		fragment.refreshLayout.onRefreshComplete();
		fragment.state = 4;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.info(fragment.getClass().getSimpleName(), "onFailure:" + error);
		if (fragment.isAdded()) {
			if (fragment.state == 3) {
				fragment.showError();
			} else {
				Toast.makeText(fragment.getActivity(), R.string.netword_error, Toast.LENGTH_SHORT).show();
			}
		}
		fragment.refreshLayout.onRefreshComplete();
		fragment.state = 4;
	}
}

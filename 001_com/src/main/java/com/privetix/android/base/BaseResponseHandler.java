/*
 * Handles the network result of the fragment's data loader, updating its content, its refresh
 * indicator and loadMode. On success, a non-empty body is handed to handleResponse unless it
 * repeats savedContent. On failure, cached content is loaded and shown if there is any; otherwise
 * the mode decides between the error view, a toast and hiding the loading view. Both callbacks end
 * with loadMode 4.
 */
package com.privetix.android.base;

import android.text.TextUtils;
import android.widget.Toast;

import com.privetix.android.R;
import com.ralnevio.v4.net.DataLoader;
import com.ralnevio.v4.ad.Logger;

import org.apache.http.Header;

class BaseResponseHandler implements DataLoader.ResponseListener {
	final NewBaseFragment fragment;

	BaseResponseHandler(NewBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		Logger.info("NewBaseFragmen5", content);
		if (!TextUtils.isEmpty(content)) {
			// An unchanged body is only skipped when loadMode is not 0; in mode 0 it still reaches
			// handleResponse and does not replace savedContent.
			if (fragment.loadMode != 0 && content.equals(fragment.savedContent)) {
				if (fragment.loadMode == 1)
					Toast.makeText(fragment.getActivity(), R.string.refresh_success, Toast.LENGTH_SHORT).show();
				fragment.pullToRefresh.onRefreshComplete();
				fragment.loadMode = 4;
				return;
			}
			if (fragment.loadMode != 0)
				fragment.savedContent = content;
			fragment.handleResponse(content);
		}
		fragment.pullToRefresh.onRefreshComplete();
		fragment.loadMode = 4;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.info("NewBaseFragmen5", "onFailure:" + error.getMessage());
		fragment.loadCachedContent();
		if (!TextUtils.isEmpty(fragment.cachedContent)) {
			fragment.initAdapter();
			fragment.pullToRefresh.onRefreshComplete();
			fragment.loadMode = 4;
		} else {
			if (fragment.isAdded()) {
				if (fragment.loadMode == 3)
					fragment.showErrorView();
				else {
					if (fragment.loadMode == 1)
						Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.netword_error), Toast.LENGTH_SHORT).show();
					fragment.switchLoadingView(false);
				}
			}
			fragment.pullToRefresh.onRefreshComplete();
			fragment.loadMode = 4;
		}
	}
}

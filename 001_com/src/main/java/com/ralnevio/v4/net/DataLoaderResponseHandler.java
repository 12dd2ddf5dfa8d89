package com.ralnevio.v4.net;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Passes the reply of one page to the loader's listener; a page that came back becomes the
 * loader's last page.
 */
class DataLoaderResponseHandler extends AsyncHttpResponseHandler {

	final DataLoader owner;
	final int page;

	DataLoaderResponseHandler(DataLoader owner, int page) {
		this.owner = owner;
		this.page = page;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		owner.page = page;
		if (owner.listener != null) {
			owner.listener.onSuccess(statusCode, headers, content);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		if (owner.listener != null) {
			owner.listener.onFailure(error, content);
		}
	}
}

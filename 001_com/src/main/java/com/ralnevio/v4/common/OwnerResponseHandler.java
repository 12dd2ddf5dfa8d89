package com.ralnevio.v4.common;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Hands a reply to the callback set on HttpGetUtil at the time it arrives: status 1 with the body,
 * or -1 when the request failed.
 */
class OwnerResponseHandler extends AsyncHttpResponseHandler {

	final HttpGetUtil owner;

	OwnerResponseHandler(HttpGetUtil owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		if (owner.listener != null) {
			owner.listener.onResponse(AppConfig.RESULT_OK, content);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		if (owner.listener != null) {
			owner.listener.onResponse(AppConfig.RESULT_ERROR, content);
		}
	}
}

package com.ralnevio.v4.common;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Hands a reply to the caller's callback: status 1 with the body, or -1 when the request failed.
 */
class CallbackResponseHandler extends AsyncHttpResponseHandler {

	final HttpGetUtil owner;
	final HttpGetUtil.HttpCallback callback;

	CallbackResponseHandler(HttpGetUtil owner, HttpGetUtil.HttpCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		if (callback != null) {
			callback.onResponse(AppConfig.RESULT_OK, content);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		if (callback != null) {
			callback.onResponse(AppConfig.RESULT_ERROR, content);
		}
	}
}

package com.ralnevio.v4.net;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * A response handler that gets the body as text, with the tag given at construction (null when
 * none) on every callback.
 */
public abstract class StringHttpResponseHandler extends AsyncHttpResponseHandler {

	final Object loaderInfo;

	public StringHttpResponseHandler() {
		this(null);
	}

	public StringHttpResponseHandler(Object loaderInfo) {
		this.loaderInfo = loaderInfo;
	}

	public abstract void onSuccess(String content, Object loaderInfo);

	public abstract void onFailure(String content, Throwable error, Object loaderInfo);

	public void onFinish(Object loaderInfo) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		onSuccess(content, loaderInfo);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		onFailure(content, error, loaderInfo);
	}

	@Override
	public void onFinish() {
		onFinish(loaderInfo);
	}
}

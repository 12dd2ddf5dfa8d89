/*
 * HTTP callback whose onResponse does nothing, so every status and body is discarded.
 */
package com.ralnevio.v4.common;

class NoopResponseHandler implements HttpGetUtil.HttpCallback {

	final UserInfoUtils owner;

	NoopResponseHandler(UserInfoUtils owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(int status, String content) {
	}
}

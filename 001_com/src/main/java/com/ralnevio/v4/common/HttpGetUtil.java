/*
 * Lazily created single instance that issues GET requests through HttpUtils. getWithCallback wraps
 * each caller's callback in its own handler, while setCallback stores one listener on the shared
 * instance, so a later call replaces it for every caller.
 */
package com.ralnevio.v4.common;

import com.ralnevio.v4.http.HttpUtils;

public class HttpGetUtil {
	public interface HttpCallback {
		public void onResponse(int statusCode, String content);
	}
	
	String TAG = "HttpGetUtil";
	HttpCallback listener;
	private static HttpGetUtil instance;

	private HttpGetUtil() {
	}

	public static HttpGetUtil getInstance() {
		if (instance == null)
			instance = new HttpGetUtil();
		return instance;
	}

	public void getWithCallback(String url, HttpCallback callback) {
		HttpUtils.get(url, null, new CallbackResponseHandler(this, callback));
	}

	public void request(String url) {
		HttpUtils.get(url, null, new OwnerResponseHandler(this));
	}

	public void setCallback(HttpCallback callback) {
		listener = callback;
	}
}

package com.ralnevio.v4.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.ralnevio.v4.ad.CookieUtils;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * The app's http client. Every request sends and keeps its cookies in the one store of
 * CookieUtils, so all clients share them, and after initClient they are kept across restarts.
 */
public class HttpClientManager extends AsyncHttpClient {

	/**
	 * loopj reaches a response handler from the main thread through a weak reference only, so
	 * each request runs on an executor that keeps its handler until its answer is handled.
	 */
	public HttpClientManager() {
		setThreadPool(new KeepAliveExecutor());
	}

	/**
	 * Loads the cookies kept from earlier runs. needSign is taken as given; requests are not
	 * signed here.
	 */
	public void initClient(Context context, boolean needSign) {
		CookieUtils.initCookies(context);
	}

	public void download(String url, AsyncHttpResponseHandler handler) {
		get(url, handler);
	}

	public HttpClient getClient() {
		DefaultHttpClient client = (DefaultHttpClient) getHttpClient();
		client.setCookieStore(CookieUtils.getCookieStore());
		return client;
	}

	public static String signUrl(String url, RequestParams params) {
		return getUrlWithQueryString(true, url, params);
	}

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
			HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
			Context context) {
		client.setCookieStore(CookieUtils.getCookieStore());
		KeepAliveExecutor.submitting.set(responseHandler);
		try {
			// loopj hands every request the client's one context, where each request also puts its
			// target host and connection: requests running at once then send each other's Host.
			// A context of the request's own, over the shared one, keeps those apart.
			return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		} finally {
			KeepAliveExecutor.submitting.remove();
		}
	}
}

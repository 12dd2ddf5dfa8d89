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
import org.apache.http.protocol.HttpContext;

import java.util.LinkedList;

/**
 * The app's http client. Every request sends and keeps its cookies in the one store of
 * CookieUtils, so all clients share them, and after initClient they are kept across restarts.
 */
public class HttpClientManager extends AsyncHttpClient {

	/**
	 * The library holds a request's response handler only weakly, so a handler that nothing else
	 * holds may be collected before the main thread hands it the reply, and the reply is lost.
	 * The handlers of the latest requests are held here until long after their replies came.
	 */
	static final LinkedList<ResponseHandlerInterface> recentHandlers = new LinkedList<ResponseHandlerInterface>();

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
		synchronized (recentHandlers) {
			recentHandlers.add(responseHandler);
			if (recentHandlers.size() > 64) {
				recentHandlers.removeFirst();
			}
		}
		return super.sendRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
	}
}

package com.privetix.third.ad;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request of the Limei SDK, sent on its own thread; the answer goes to the handler as 100008
 * with the body, a failure as the HTTP status (or -1) with the error, both carrying the action.
 */
public class ApiRequest {

	private final Handler handler;
	private final String url;
	private final RequestData requestData = new RequestData();
	private String method = "GET";

	public ApiRequest(Handler handler, String url, int type, Object content, String action, int retry,
			Context context, Object extra) {
		this.handler = handler;
		this.url = url;
		requestData.setType(type);
		requestData.setImageUrl(action);
		requestData.setRetryCount(retry);
	}

	public void setRequestMethod(String method) {
		this.method = method;
	}

	public void execute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				send();
			}
		}, "lmmob-request").start();
	}

	void send() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				MessageUtil.sendMessage2(code, handler, "http status " + code, requestData);
				return;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			MessageUtil.sendMessage2(100008, handler, body.toString("UTF-8"), requestData);
		} catch (Exception e) {
			MessageUtil.sendMessage2(-1, handler, String.valueOf(e), requestData);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

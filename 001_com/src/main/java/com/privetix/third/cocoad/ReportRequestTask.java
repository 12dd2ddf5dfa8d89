/*
 * Runnable that sends one GET to the request's base URL plus its query through the shared HTTP
 * client; the response and any exception are ignored.
 */
package com.privetix.third.cocoad;

import android.content.Context;
import android.text.TextUtils;

/**
 * 把上报请求发送到服务器
 */
final class ReportRequestTask implements Runnable {

	final HttpRequest request; 
	final Context context;

	ReportRequestTask(HttpRequest request, Context context) {
		this.request = request;
		this.context = context;
	}

	@Override
	public void run() {
		String url = request.getBaseUrl() + request.getQuery();

		try {
			String res = (String) HttpClient2
					.getInstance(context)
					.request(String.class, url, "GET", null);
			if (TextUtils.isEmpty(res)) {
			}
		} catch (Exception e) {
		}
	}

}

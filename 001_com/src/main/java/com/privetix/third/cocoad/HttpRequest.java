package com.privetix.third.cocoad;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * A status report to the ad network: the report address with the given parameters, then the set ones.
 */
public class HttpRequest {

	private final String params;

	private Bundle bundle = new Bundle();

	public HttpRequest(String params) {
		this.params = params;
	}

	public void setParams(Bundle bundle) {
		this.bundle = bundle;
	}

	public String getBaseUrl() {
		return "http://service.adnetwork.example/core/url?" + (TextUtils.isEmpty(params) ? "" : params);
	}

	public String getQuery() {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			String val = bundle.getString(key);
			sb.append("&").append(key).append("=").append(val == null ? "" : android.net.Uri.encode(val));
		}
		return sb.toString();
	}
}

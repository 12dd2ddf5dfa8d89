package com.privetix.third.cocoad;

import android.os.Bundle;

/**
 * A report address: buildUrl(true) adds the common parameters and the signature (sent directly),
 * buildUrl(false) gives it as built (handed to the service when the direct send fails).
 */
public class UrlBuilder2 {

	private final String url;

	public UrlBuilder2(String url) {
		this.url = url;
	}

	public String buildUrl(boolean signed) {
		if (!signed) {
			return url;
		}
		Bundle bundle = new Bundle();
		AdRequest2.commonParams(bundle);
		StringBuilder sb = new StringBuilder(url);
		for (String key : bundle.keySet()) {
			sb.append("&").append(key).append("=").append(bundle.getString(key));
		}
		sb.append("&bt=").append(Md5Signer.signParams(bundle));
		return sb.toString();
	}
}

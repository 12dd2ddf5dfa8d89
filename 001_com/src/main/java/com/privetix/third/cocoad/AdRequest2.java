package com.privetix.third.cocoad;

import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Random;

import org.apache.http.HttpEntity;

/**
 * An ad server request: its address, its parameters, and the query that carries them with the common
 * parameters and the signature bt.
 */
public abstract class AdRequest2 {

	private static final Random random = new Random();

	public abstract HttpEntity getEntity();

	public abstract void getParams(Bundle params);

	public abstract String getUrl();

	public String getGetMethodUrl() {
		Bundle bundle = new Bundle();
		getParams(bundle);
		commonParams(bundle);
		bundle.putString("bt", Md5Signer.signParams(bundle));
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			String val = bundle.getString(key);
			sb.append(sb.length() == 0 ? "?" : "&").append(key).append("=");
			if (!TextUtils.isEmpty(val)) {
				sb.append(URLEncoder.encode(val));
			}
		}
		return sb.toString();
	}

	public static void commonParams(Bundle params) {
		DeviceInfo d = DeviceInfo.getInstance();
		params.putString("uniqid", d == null ? "" : d.getUniqueId());
		params.putString("os", "android");
		params.putString("sdkv", "4.1.5");
		params.putString("time", String.valueOf(System.currentTimeMillis() / 1000));
		params.putString("rnd", String.valueOf(random.nextInt(100000)));
	}
}

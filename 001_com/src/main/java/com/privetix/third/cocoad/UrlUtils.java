/*
 * Query-string helpers that turn "k=v" pairs and "&"-joined strings into a Pair or a raw Map.
 */
package com.privetix.third.cocoad;

import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {
	/**
	 * Splits "k=v" into a Pair. "k" gives (k, ""), and "=v" gives ("", v). Empty input, or three
	 * or more parts such as "a=b=c", gives ("", "").
	 */
	public static Pair splitPair(final String param) {
		Pair pair = new Pair("", "");
		if (!TextUtils.isEmpty(param)) {
			String[] val = param.split("=");
			String key = "";
			String value = "";
			if (val.length == 2) {
				key = val[0];
				value = val[1];
			} else if (val.length == 1) {
				key = val[0];
				value = "";
			}
			pair = new Pair(key, value);
		}
		return pair;
	}
	
	/**
	 * Splits on "&" and extracts each entry's parts with a greedy regex, so the split falls at the
	 * last "="; "a=b=c" gives key "a=b" and value "c". An entry lacking either side, such as "a"
	 * or "a=", does not match and becomes both key and value unchanged. A later duplicate key
	 * overwrites an earlier one.
	 */
	public static Map parseParams(final String str) {
		Map params = new HashMap();
		String[] data = str.split("&");
		for (String entry : data) {
			String key = entry.replaceFirst("(.+)=(.+)", "$1");
			String value = entry.replaceFirst("(.+)=(.+)", "$2");
			params.put(key, value);
		}
		return params;
	}
}

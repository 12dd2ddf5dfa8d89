package com.privetix.third.cocoad;

import java.util.HashMap;
import java.util.Map;

/**
 * CocoData's parameters, kept in memory per access key, and the listener told when a key's parameters change.
 */
public class DataStore {

	public static String channel = null;

	private static final Map<String, Map<String, String>> params = new HashMap<String, Map<String, String>>();

	private static final Map<String, ServiceCallback> listeners = new HashMap<String, ServiceCallback>();

	public static synchronized void setParam(String accessKey, String name, String value) {
		Map<String, String> map = params.get(accessKey);
		if (map == null) {
			map = new HashMap<String, String>();
			params.put(accessKey, map);
		}
		map.put(name, value);
		ServiceCallback listener = listeners.get(accessKey);
		if (listener != null) {
			listener.onComplete();
		}
	}

	public static synchronized String getParam(String accessKey, String name, String defaultValue) {
		Map<String, String> map = params.get(accessKey);
		String value = map == null ? null : map.get(name);
		return value == null ? defaultValue : value;
	}

	public static boolean getBoolean(String accessKey, String name, boolean defaultValue) {
		String value = getParam(accessKey, name, null);
		return value == null ? defaultValue : ("1".equals(value) || Boolean.parseBoolean(value));
	}

	public static synchronized void setListener(String accessKey, ServiceCallback listener) {
		listeners.put(accessKey, listener);
	}

	public static synchronized void clearAll() {
		params.clear();
		listeners.clear();
	}
}

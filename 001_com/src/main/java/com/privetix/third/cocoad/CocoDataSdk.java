/*
 * Static entry point that hands SDK configuration to DataStore, where values are kept per access
 * key. initWithChannel always resolves a channel from the context into DataStore.channel. When an
 * explicit channel is given, it is also stored as the "channel" parameter for that key.
 */
package com.privetix.third.cocoad;

import android.content.Context;

public class CocoDataSdk {

	public static boolean debugEnabled = false;

	protected static final String TAG;

	static {
		// TAG is built once, in the static block, from the simple class name.
		TAG = "CocoData_SDK_" + CocoDataSdk.class.getSimpleName();
	}

	/* start public APIs */
	public static void init(Context context, String accessKey) {
		initWithChannel(context, accessKey, null);
	}

	public static void initWithChannel(Context context, String accessKey, String channel) {
		DataStore.channel = ChannelResolver.resolve(context);
		if (channel != null) {
			DataStore.setParam(accessKey, "channel", channel);
		}
	}

	public static void setParam(String accessKey, ConfigKeys field, String value) {
		// A null access key, field or value makes the call do nothing. Otherwise the enum
		// constant's name() becomes the stored parameter name.
		if (accessKey == null || field == null || value == null)
			return;
		DataStore.setParam(accessKey, field.name(), value);
	}

	public static String getParam(String accessKey, String name, String defaultValue) {
		return DataStore.getParam(accessKey, name, defaultValue);
	}

	public static boolean getBoolean(String accessKey, String name, boolean defaultValue) {
		return DataStore.getBoolean(accessKey, name, defaultValue);
	}

	public static void setListener(String accessKey, ServiceCallback listener) {
		DataStore.setListener(accessKey, listener);
	}

	public static void clearAll() {
		DataStore.clearAll();
	}
}

package com.cyravio.core;

/**
 * What the SDK knows of the device's app: the key that the server knows it by.
 */
public class DeviceInfo {

	private final String appKey;

	DeviceInfo(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}
}

package com.cyravio.db.dao;

/**
 * An app installed on the device.
 */
public class InstalledApp {

	private String packageName;
	private String appName;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}

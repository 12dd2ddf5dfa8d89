// The Youdao ad network behind this class is not joined: no ad hands its download address here.
package com.ralnevio.v4.ads;

/**
 * The download that an ad asks for: its address and the package it installs.
 */
public class AdConfig {

	private final String url;
	private final String packageName;

	public AdConfig(String url, String packageName) {
		this.url = url;
		this.packageName = packageName;
	}

	public String getUrl() {
		return url;
	}

	public String getPackageName() {
		return packageName;
	}
}

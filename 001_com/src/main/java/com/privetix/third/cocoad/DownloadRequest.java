package com.privetix.third.cocoad;

import android.content.pm.PackageInfo;
import android.net.Uri;

/**
 * One apk download of an ad: its address, the ad it came from and the package it brings.
 */
public class DownloadRequest {

	private final Uri url;

	private final String adId;

	private final String packageName;

	private PackageInfo packageInfo;

	public DownloadRequest(Uri url, String adId, String packageName) {
		this.url = url;
		this.adId = adId;
		this.packageName = packageName;
	}

	public Uri getUrl() {
		return url;
	}

	/** The ad's report fields. */
	public String getAdId() {
		return adId;
	}

	public String getAppId() {
		return "";
	}

	public String getPackageName() {
		return packageName;
	}

	/** The downloaded apk's package, once known. */
	public PackageInfo getPackageInfo() {
		return packageInfo;
	}
}

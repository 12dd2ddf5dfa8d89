package com.cyravio.db.dao;

/**
 * The stored record of an ad's APK download.
 */
public class MyDownloadInfo {

	private final boolean isDownloadSuccess;

	public MyDownloadInfo(boolean isDownloadSuccess) {
		this.isDownloadSuccess = isDownloadSuccess;
	}

	public boolean getIsDownloadSuccess() {
		return isDownloadSuccess;
	}
}

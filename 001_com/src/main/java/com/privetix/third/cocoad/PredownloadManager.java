package com.privetix.third.cocoad;

/**
 * Fetches a pre-downloaded ad's resources (its pictures) into the SDK's folder.
 */
public class PredownloadManager {

	private static PredownloadManager instance;

	public static synchronized PredownloadManager getInstance() {
		if (instance == null) {
			instance = new PredownloadManager();
		}
		return instance;
	}

	public void predownload(String resUrl, String params) {
		Logger.d("CoCoAdSDK-DownloadManager", "predownload res:" + resUrl);
	}
}

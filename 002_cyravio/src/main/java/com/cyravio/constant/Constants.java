package com.cyravio.constant;

/**
 * Intent extras, actions and names shared by the SDK's screens, services and receivers.
 */
public class Constants {

	/** Extra of WebActivity: the ad (AdInfo) whose page is shown. */
	public static final String AD_INFO = "ad_info";

	/** Extra of WebActivity: the type of that ad, which tells whose business reports its actions. */
	public static final String AD_TYPE = "ad_type";

	/** Extra of DownloadService: the download to run (DownloadInfoEntity). */
	public static final String EXTRA_DOWNLOAD_INFO = "extra_download_info";

	/** Broadcast of a running download's progress. */
	public static final String DOWNLOAD_PROGRESS_ACTION = "com.cyravio.action.DOWNLOAD_PROGRESS";

	/** Extras of the progress broadcast. */
	public static final String EXTRA_AD_TYPE = "extra_ad_type";
	public static final String EXTRA_DOWNLOADED_SIZE = "extra_downloaded_size";
	public static final String EXTRA_TOTAL_SIZE = "extra_total_size";

	/** Name under which ad pages reach the SDK's JavaScript interface. */
	public static final String JS_INTERFACE_NAME = "cyravio";
}

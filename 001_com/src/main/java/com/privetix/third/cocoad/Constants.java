package com.privetix.third.cocoad;

/**
 * Names, folders and versions shared by the SDK's client and service.
 */
public class Constants {

	public static final int CLIENT_VERSION = 415;
	public static final int SERVICE_VERSION = 415;

	public static final String BOX_IS_KILLING = "com.punchbox.action.box_is_killing";
	public static final String BOX_REBIND_SERVICE = "com.punchbox.action.rebind_service";
	/** A finished download to install (its full_path and pkg_name); the receiver listens to it as ACTION_PRIMARY. */
	public static final String DOWNLOAD_RESULT_ACTION = "com.punchbox.action.install_complete";
	public static final String ACTION_INSTALL_COMPLETE = DOWNLOAD_RESULT_ACTION;
	public static final String ACTION_PRIMARY = DOWNLOAD_RESULT_ACTION;
	public static final String ACTION_DOWNLOAD_IDLE = "com.punchbox.action.download_idle";
	public static final String ACTION_SECONDARY = ACTION_DOWNLOAD_IDLE;

	public static final String APK_DIR = "punchbox/apk";
	public static String downloadDir = APK_DIR;
	public static final String PREDOWNLOAD_LIST_FILE = "punchbox/predown.json";
	public static final String MARKET_FILE = "market.apk";
	public static final String DEFAULT_FILENAME = "random";

	public static final String PREDOWN_SECTION = "predown";
	public static final String PREDOWN_KEY = "predown.enabled";
}

package com.privetix.third.cocoad;

/**
 * Names, folders and versions shared by the SDK's client and service.
 */
public class Constants {

	public static final int CLIENT_VERSION = 415;
	public static final int SERVICE_VERSION = 415;

	public static final String BOX_IS_KILLING = "com.punchbox.action.box_is_killing";
	public static final String BOX_REBIND_SERVICE = "com.punchbox.action.rebind_service";
	public static final String ACTION_PRIMARY = "com.punchbox.action.download_finish";
	public static final String ACTION_SECONDARY = "com.punchbox.action.download_idle";
	public static final String ACTION_INSTALL_COMPLETE = ACTION_PRIMARY;
	public static final String ACTION_DOWNLOAD_IDLE = ACTION_SECONDARY;
	public static final String DOWNLOAD_RESULT_ACTION = ACTION_PRIMARY;

	public static final String APK_DIR = "punchbox/apk";
	public static String downloadDir = APK_DIR;
	public static final String PREDOWNLOAD_LIST_FILE = "punchbox/predown.json";
	public static final String MARKET_FILE = "market.apk";
	public static final String DEFAULT_FILENAME = "random";

	public static final String PREDOWN_SECTION = "predown";
	public static final String PREDOWN_KEY = "predown.enabled";
}

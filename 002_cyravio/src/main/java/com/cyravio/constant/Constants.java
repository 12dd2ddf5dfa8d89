package com.cyravio.constant;

/**
 * Intent extras, actions and names shared by the SDK's screens, services and receivers.
 */
public class Constants {

	/** Extra of WebActivity and AdDetailActivity: the ad (AdInfo) whose page is shown; of CPActivity: its AdListHolder. */
	public static final String AD_INFO = "ad_info";

	/** Extra of WebActivity: the type of that ad, which tells whose business reports its actions. */
	public static final String AD_TYPE = "ad_type";

	/** Extras of AdDetailActivity: the app key, whether the ad was clicked, the APK's address. */
	public static final String APP_KEY = "app_key";
	public static final String IS_CLICKED = "is_clicked";
	public static final String DOWNLOAD_URL = "download_url";

	/** Extras of FullScreenActivity: the ad's key, the height of its picture, the ad, whether it can be closed. */
	public static final String AD_TITLE = "ad_title";
	public static final String SPLASH_HEIGHT = "splash_height";
	public static final String FULL_SCREEN_AD_INFO = "full_screen_ad_info";
	public static final String CLOSABLE = "closable";

	/** The box's app key in its preferences (the group of SpUtil). */
	public static final String BOX_APP_KEY = "box";

	/** The stored click-down value (SpUtil: file, key, group, default); set, taps download without asking. */
	public static final String CLICK_DOWN_PREF_FILE = "cyravio_click_down";
	public static final String CLICK_DOWN_PREF_KEY = "click_down";
	public static final String CLICK_DOWN_PREF_GROUP = "app_wall";
	public static final String CLICK_DOWN_PREF_DEFAULT = "";

	/** The SDK's text that may carry the app key. */
	public static final String KEY_APP_KEY = "app_key.txt";

	/** What BootReceiver hears: an app added or removed. */
	public static final String ACTION_PACKAGE_ADDED = "android.intent.action.PACKAGE_ADDED";
	public static final String ACTION_PACKAGE_REMOVED = "android.intent.action.PACKAGE_REMOVED";

	/** The action that starts PushService. */
	public static final String ACTION_PUSH_SERVICE = "com.cyravio.action.PUSH_SERVICE";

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

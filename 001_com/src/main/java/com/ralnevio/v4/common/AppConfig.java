/*
 * Holds app-wide constants and mutable static state shared by the dialog, exchange and HTTP
 * helpers: result codes, key strings, endpoints, counters and the current user. None of it is
 * synchronised or reset, so each field keeps the last value written to it for the life of the
 * process. DialogManager reads uncollectedCoins, userInfo and imageOptions when it builds dialogs,
 * and the callbacks compare statuses against RESULT_OK and RESULT_ERROR.
 */
package com.ralnevio.v4.common;

import com.privetix.android.lib.mvp.entity.UserExtraInfo;
import com.privetix.android.lib.mvp.entity.UserInfo;

public class AppConfig {

	public static final int RESULT_ERROR = -1;
	/**
	 * CollectCoinsCallback treats this status as a completed request and RESULT_ERROR as a failed
	 * one; it ignores any other status.
	 */
	public static final int RESULT_OK = 1;
	public static final int RESULT_TWO = 2;

	public static final String KEY_LAST_RECEIVER_NAME = "last_receiver_name";
	public static final String KEY_LAST_RECEIVER_PHONE = "last_receiver_phone";
	public static final String KEY_LAST_RECEIVER_ADDRESS = "last_receiver_address";

	public static final String EMPTY_STRING = "";

	public static final String LOGIN_URL = "http://m.portal.example/login.php?action=login&comouterTime=1&keeplogin=1";
	public static final String HOME_NUM_DATA_URL = "http://www.portal.example/mobile/apps/home_action-numdata";

	public static final int MAX_RETRY_COUNT = 3;
	public static final int TYPE_DEFAULT = 1;
	public static final int TYPE_SECOND = 2;
	public static final int NO_VALUE = -1;
	public static final int STATE_ENABLED = 1;
	public static final int STATE_NONE = 0;

	public static final int DEFAULT_TIMEOUT_MS = 10000;

	public static final int CODE_NO_TASK_REWARD = 26;
	public static final int CODE_TASK_EXPIRED = 27;

	public static final int ERROR_NO_NETWORK = -100;
	public static final int ERROR_TIMEOUT = -200;
	public static final int ERROR_SERVER = -300;

	public static boolean isLoggedIn = false;
	public static final String KEY_IS_LOGINED_LAST_TIME = "is_logined_last_time";

	public static final String KEY_IS_APP_FIRST_TIME_START = "IS_APP_FIRST_TIME_START";

	public static final String KEY_LOGIN_ACCOUNT = "login_account";
	public static final String KEY_LOGIN_PASSWORD = "login_password";

	public static String recommendPageData = "";
	public static String recommendGamesData = "";
	public static String allGamesData = "";
	public static String userAvatarUrl = "";

	/**
	 * createCollectCoinsDialog reads nickname from this without a null check, so it must be set
	 * before that dialog is built.
	 */
	public static UserInfo userInfo;
	public static UserExtraInfo userExtraInfo;
	public static String userNickname;

	public static final String KEY_LAST_LOGIN_TIME = "last_login_time";

	public static boolean isSyncing = false;

	public static int retryTimes = 0;

	public static boolean isFirstStart = false;

	/**
	 * Shown, formatted, in the collect-coins confirmation dialog when that dialog is built.
	 */
	public static int uncollectedCoins = 0;

	public static boolean isExchanging = false;
	public static boolean isCollecting = false;

	/**
	 * generateId returns 123 on its first call, then 124, 125 and so on; the counter is never
	 * reset.
	 */
	private static int idCounter = 123;

	public static int generateId() {
		return idCounter++;
	}

	static boolean debugMode = false;

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setDebugMode(boolean debugMode) {
		AppConfig.debugMode = debugMode;
	}

	public static int pendingCount = 0;
	public static int totalCount = 0;
	public static int currentIndex = 0;

	public static float scaleFactor;
	/**
	 * Passed to the image loader when the exchange detail dialog loads the item picture.
	 */
	public static com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

}

/*
 * Serves as the process-wide Android application object. onCreate reads device and launch state,
 * starts the push, image, social and ad libraries, fetches the video-source switch, and may log
 * the user in again from stored credentials. Most state lives in public static fields that other
 * classes read and write directly, such as the context, screen metrics, login flags, user data,
 * the switch array and URL tables. Those fields are only dependable after onCreate has run. Push
 * messages reach handlePushMessage through the registered handlers and end in showNotification,
 * which builds a back stack for the target screen.
 */
package com.privetix.android.base;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.privetix.android.R;
import com.privetix.android.activity.PrivetixSplashActivity2;
import com.privetix.android.activity.AuthorActivity;
import com.privetix.android.activity.ChannelActivity;
import com.privetix.android.activity.IdolActivity;
import com.privetix.android.activity.LieyouActivity;
import com.privetix.android.activity.MainActivity_RadioTab;
import com.privetix.android.activity.NormalWebActivity;
import com.privetix.android.entity.ScheduleInfo;
import com.privetix.android.entity.UserExtraInfo;
import com.privetix.android.entity.UserInfo;
import com.umeng.message.entity.UMessage;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.ralnevio.v4.http.HttpUtils;
import com.ralnevio.v4.ads.CocosPlayUtils;
import com.ralnevio.v4.ads.YoumiControl;
import com.ralnevio.v4.ad.AdManager;
import com.ralnevio.v4.ad.AppConfig2;
import com.ralnevio.v4.ad.CommonUtils;
import com.ralnevio.v4.ad.CookieUtils;
import com.ralnevio.v4.ad.DataManager;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.Logger;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.socialize.common.ResContainer;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivetixApplication extends Application {
	/**
	 * Set in onCreate from getApplicationContext and null until then, so static helpers that use
	 * it, such as checkWallConfig, need onCreate to have run first.
	 */
	public static Context APP_CONTEXT;

	public static UMSocialService SOCIAL_SERVICE;

	public static final String LETV_CLOUD_URL = "http://api.letvcloud.com/gpc.php?";

	public static String vipLevel = null;
	public final static String LOGIN_URL = "http://m.videoshare.example/login.php?action=login&comouterTime=1&keeplogin=1";
	public final static String HOME_NUM_DATA_URL = "http://www.videoshare.example/mobile/apps/home_action-numdata";
	public final static String USER_CHECK_URL = "http://www.videoshare.example/bus/urs/usercheck.php?metadata=";
	public final static String SIGN_UP_URL = "http://www.videoshare.example/api/mobile.php?action=signup";

	public static UserInfo currentUserInfo;
	public static UserExtraInfo userExtraInfo;
	public static String ruleText;
	public static String descriptionText;

	public static ArrayList<String> taskOrders;

	public static String userAgent;
	public static String appVersion;

	public static int screenHeight;
	public static int screenWidth;
	public static int densityDpi;
	public static float density;

	/**
	 * Returned by getScale; a non-positive value is reset to 0.9 on the next call.
	 */
	private static float DEFAULT_SCALE = 0.9f;
	public static int thumbWidth = 200;
	public static int thumbHeight = 200;

	/**
	 * Source of ids for notifications and their pending intents; starts at 7777 and grows by one
	 * for each nextId call.
	 */
	public static int idCounter = 7777;
	public static final String GAME_ID_KEY = "gameId";
	public static final String PAGE_KEY = "page";
	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_3 = 3;
	public static final int MODE_4 = 4;
	public static final int MODE_12 = 12;
	public static final int MODE_13 = 13;
	public static final int MODE_14 = 14;
	public static final int MODE_15 = 15;

	public static DisplayImageOptions photoOptions;
	public static DisplayImageOptions userPicOptions;

	public static final int TIMEOUT_MS = 10000;
	public static final long ONE_HOUR_MS = 3600000;

	public static final String FLOWER_URL = "http://www.videoshare.example/bus/property/sendFlower.php";
	public static final String REWARD_URL = "http://www.videoshare.example/app/www/apps/getReward.php";
	public static final String PAIDAN_URL = "http://www.videoshare.example/apps/paidan.php";
	public static final String PAIDAN_LIST_URL = "http://www.videoshare.example/mobile/apps/home_action-paidanList.html";
	public static final String SUBSCRIBE_URL = "http://www.videoshare.example/apps/subscribe.php";
	public static final String TOP_URL = "http://www.videoshare.example/api/top.php?key=YOUR_API_KEY";
	public static final String SEARCH_URL = "http://so.videoshare.example/api/search.php";
	public static final String COMMENT_URL = "http://www.videoshare.example/bus/comment/insert.php";

	public static final String CARD_BY_ID_URL = "http://www.videoshare.example/api/videoshareApp_action-getCardById_key-YOUR_APP_KEY_cid-";
	public static final String IDOL_VIDEO_URL = "http://m.videoshare.example/mobile/apps/video_action-idolVideo";

	public static int defaultIndex = -1;

	/**
	 * Returns the fixed display scale. As a side step, it fills the screen fields when width or
	 * height is still below 1, for example when it is read before onCreate has measured the
	 * display.
	 */
	public static float getScale() {
		if (DEFAULT_SCALE <= 0) {
			DEFAULT_SCALE = 0.9f;
		}
		if (screenHeight < 1 || screenWidth < 1) {
			getInstance().initScreenMetrics();
		}
		return DEFAULT_SCALE;
	}

	/**
	 * Post-increment, so the first call returns 7777 and the second returns 7778; the method is
	 * not synchronized.
	 */
	public static int nextId() {
		return idCounter++;
	}

	/* 现在正在使用的视频源 */
	public static String currentVideoSource = "privetix";

	/**
	 * 0 means no slot has been chosen yet; see getRandomSlot.
	 */
	static int randomSlot = 0;

	public static boolean isNetworkReady = false;

	/**
	 * http://cf.qq.com/web201105/gameinfo.shtml
	 * http://cha.17173.com/dnf/?vid=zqnav
	 * http://zq.17173.com/dnf/85mnq/dnf.17173.com/s/jnmn/qs.html
	 * http://lolbox.duowan.com/playerSearch_baidu.php
	 * http://lol.duowan.com/s/s4/index.html
	 */

	public static HashMap<String, String> JS_URL_MAP = new HashMap<String, String>();

	/**
	 * Fills JS_URL_MAP with the built-in page-to-script pairs. Each script URL already ends with
	 * "?", which matches what addUrlAndJs enforces. Calling this again only overwrites the same
	 * keys.
	 */
	public static void initQueryUrlAndJs() {
		Logger.info("initqueryUrlAndJs", "initqueryUrlAndJs");
		JS_URL_MAP.put("http://cf.qq.com/web201105/gameinfo.shtml",
				"http://www.videoshare.example/app/www/templates/zt/2014/sgzs-1/js/b.js?");
		JS_URL_MAP.put("http://cha.17173.com/dnf/?vid=zqnav",
				"http://www.videoshare.example/app/www/templates/common/cxjs/DNF/database.js?");
		JS_URL_MAP.put(
				"http://zq.17173.com/dnf/85mnq/dnf.17173.com/s/jnmn/qs.html",
				"http://www.videoshare.example/app/www/templates/common/cxjs/DNF/jdmnq.js?");
		JS_URL_MAP
				.put("http://lolbox.duowan.com/playerSearch_baidu.php",
						"http://www.videoshare.example/app/www/templates/common/cxjs/LOL/lol01.js?");
		JS_URL_MAP.put("http://lol.duowan.com/s/s4/index.html",
				"http://www.videoshare.example/app/www/templates/common/cxjs/LOL/lol02.js?");
	}

	/**
	 * @param queryUrl
	 *            根据url来注入JS
	 * @param urlTojs
	 *            urlTojs为JS路径
	 */
	public static void addUrlAndJs(String queryUrl, String urlTojs) {
		// Both strings must be non-empty; otherwise the call does nothing.
		if (!TextUtils.isEmpty(queryUrl) && !TextUtils.isEmpty(urlTojs)) {
			Logger.info("checkJs", "addUrlAndJs");
			String js = null;
			// Makes the script URL end with "?", so "x/a.js" is stored as "x/a.js?" and "x/a.js?"
			// stays as it is. A key that is already present is overwritten.
			if (!urlTojs.endsWith("?")) {
				js = urlTojs + "?";
			} else {
				js = urlTojs;
			}
			JS_URL_MAP.put(queryUrl, js);
		}
	}

	/* 标识应用是否是第一次启动 */
	public static boolean isFirstTimeStart = false;

	public static boolean isLoginPending = false;

	public static String downloadDir = null;

	private PushAgent pushAgent;

	public static String appInitUrl = null;

	private static final String LOG_TAG = "PrivetixApplication";

	// 视频源分流开关
	public static String[] videoSourceSwitchArray = { "0", "0", "whc", "0", "0",
			"khc", "100", "50" };
	public static float adPlayRatio = 0;

	/**
	 * Both handlers receive this instance, so push callbacks can reach handlePushMessage and the
	 * other instance methods.
	 */
	UmengMessageHandler messageHandler = new PrivetixPushHandler(this);
	UmengNotificationClickHandler clickHandler = new NotificationToastHandler(this);

	/**
	 * Assigned in onCreate; getInstance builds a new object only if it is asked before that.
	 */
	private static PrivetixApplication instance;
	public Activity currentActivity = null;

	/**
	 * Returns the object recorded by onCreate. The synchronized method and the inner block use the
	 * same class lock.
	 */
	public static synchronized PrivetixApplication getInstance() {
		synchronized (PrivetixApplication.class) {
			if (instance == null) {
				System.out.println("currentThreadName:"
						+ Thread.currentThread().getName());
				instance = new PrivetixApplication();
			}
		}
		return instance;
	}

	/**
	 * Replaces the switch array with the "|"-separated fields of jsonStr; the separator is escaped
	 * because split takes a regular expression. Null or empty input leaves the current array
	 * unchanged.
	 */
	public static void setVideoSourceSwitch(String jsonStr) {
		if (!TextUtils.isEmpty(jsonStr)) {
			videoSourceSwitchArray = jsonStr.split("\\|");
			Logger.warning(LOG_TAG,
					"PrivetixApplication.videoSourceSwitchArray == " + jsonStr);
		}
	}

	@Override
	public void onCreate() {
		// Order matters below: instance and APP_CONTEXT are set before the steps that may use
		// getInstance or the static context, and isFirstTimeStart is read before initImageLoader
		// uses it.
		super.onCreate();
		Logger.info("PrivetixApplication", "onCreate");
		// A Throwable from the ad library's init is caught and logged, so it cannot stop the rest
		// of startup.
		try {
			YoumiControl.getInstance().init2(PrivetixApplication.this);
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.info("dfhbvsdfhbsdfb", "e == " + e.toString());
		}
		instance = this;
		APP_CONTEXT = getApplicationContext();
		SharedPreferences prefs = getSharedPreferences(getPackageName(),
				MODE_PRIVATE);
		// Reads the stored flag (true when the key is absent) and at once stores false, so only
		// the first launch on fresh app data sees true.
		isFirstTimeStart = prefs.getBoolean("IS_APP_FIRST_TIME_START", true);
		prefs.edit().putBoolean("IS_APP_FIRST_TIME_START", false).commit();

		// Drops the first five characters of the url_scheme resource and lowercases the rest to
		// tag the user agent; substring throws if the resource is shorter than five characters.
		String appFrom = getResources().getString(R.string.url_scheme)
				.substring(5).toLowerCase();
		userAgent = " videoshare/Android/xifen/android_" + appFrom + "/v("
				+ DeviceUtils.getVersionName(PrivetixApplication.this) + ")";
		Logger.info("PrivetixApplication", "userAgent == " + userAgent);
		initQueryUrlAndJs();
		appVersion = DeviceUtils.getAppVersion(this);
		downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download";
		initScreenMetrics();
		// checkNetwork stores a single snapshot in networkAvailable; it is not refreshed here
		// after startup.
		checkNetwork();
		// Released in onTerminate.
		mediaPlayer = new PlaybackState();
		appInitUrl = "http://m.videoshare.example/mobile/apps/appInit_appid-" + APP_ID
				+ ".html";
		// Runs asynchronously. Until the reply arrives, applyVideoSource uses the built-in array,
		// whose first field is "0", so URLs are left unchanged.
		requestVideoSourceSwitch();
		initPush();
		// isWallConfigured is false here unless it was set earlier in the process, so the
		// stored-credential login normally runs.
		if (!isWallConfigured) {
			checkToLogin();
		}
		ResContainer.setPackageName(getResources().getResourcePackageName(R.id.used_for_package_name_retrieval));
		SOCIAL_SERVICE = UMServiceFactory.getUMSocialService("com.umeng.share");
		initImageLoader();
		if (currentUserInfo != null) {
			Logger.info("PrivetixApplication", currentUserInfo.toString());
		}
		// AppInitializer runs only when the ad configuration flag is on.
		if (AppConfig2.enabled) {
			AppInitializer.getInstance().init(getApplicationContext());
		}
		initCocosPlay();
	}

	/**
	 * Configures the shared ImageLoader once and builds the two display option sets that the rest
	 * of the app reads from static fields; those fields stay null until onCreate reaches this
	 * call.
	 */
	private void initImageLoader() {
		// Four loader threads on the first launch and six afterwards.
		int threadCount = isFirstTimeStart ? 4 : 6;
		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
		// LIFO order makes the most recently requested image load first. The disk cache is capped
		// at 100 MB, and images in memory are decoded to at most 480 by 800 pixels. Only one size
		// of each image is kept in memory.
		configBuilder.threadPriority(-2)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCache(new WeakMemoryCache())
				.diskCacheSize(100 * 1024 * 1024).memoryCacheExtraOptions(480, 800)
				.threadPoolSize(threadCount)
				.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoaderConfiguration config = configBuilder.build();
		ImageLoader.getInstance().init(config);

		// The same placeholder is used for loading, an empty URI and failure. The image is
		// stretched to the exact target size and cached in memory and on disk.
		photoOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.big_default_photo)
				.showImageForEmptyUri(R.drawable.big_default_photo)
				.showImageOnFail(R.drawable.big_default_photo)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisk(true).build();

		// No scale type is set here, so the library's default applies.
		userPicOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.userpic_default_photo)
				.showImageForEmptyUri(R.drawable.userpic_default_photo)
				.showImageOnFail(R.drawable.userpic_default_photo).cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Used in appInitUrl and in the wall config URL.
	 */
	public static String APP_ID = "5";
	public static String PARTNER_ID = "25296";
	public static final String CDN_CLOUND_SWITCH_URL = "http://so.videoshare.example/guideMobile.txt";

	/**
	 * 从服务器上获取分流开关值
	 */
	public static void requestVideoSourceSwitch() {
		Logger.info(LOG_TAG, "PrivetixApplication.CDN_CLOUND_SWITCH_URL == "
				+ CDN_CLOUND_SWITCH_URL);
		// The random request parameter and the random "a" query value make each request URL differ
		// from the previous one.
		RequestParams p = new RequestParams("random", System.currentTimeMillis());

		String url = CDN_CLOUND_SWITCH_URL + "?a=" + Math.random();
		Logger.info("PrivetixApplication", "cdnUrl == " + url);
		// VideoSourceResponseHandler applies the reply by overwriting videoSourceSwitchArray.
		HttpUtils.get(url, p, new VideoSourceResponseHandler());
	}

	/**
	 * Reads fields 0, 1, 2, 4 and 5 of the switch array. Field 0 equal to 1 turns the split on,
	 * fields 1 and 4 are percentages, and fields 2 and 5 replace "hc" in the URL. With
	 * "1|30|whc|0|50|khc", 30% of calls use "whc", half of the rest use "khc" (0.7 × 0.5 = 35%
	 * overall), and the other 35% keep the URL as "privetix". When field 0 is 1, a non-numeric
	 * percentage throws NumberFormatException.
	 */
	public static String applyVideoSource(String[] videoSourceSwitchArray, String url) {
		if (Integer.valueOf(videoSourceSwitchArray[0]) == 1) {
			float primaryRatio = Float.valueOf(videoSourceSwitchArray[1]) / 100;
			float secondaryRatio = Float.valueOf(videoSourceSwitchArray[4]) / 100;
			if (Math.random() < primaryRatio) {
				// String.replace changes every "hc" occurrence, not only the first.
				url = url.replace("hc", videoSourceSwitchArray[2]);
				currentVideoSource = videoSourceSwitchArray[2];
			} else if (Math.random() < secondaryRatio) {
				url = url.replace("hc", videoSourceSwitchArray[5]);
				currentVideoSource = videoSourceSwitchArray[5];
			} else {
				currentVideoSource = "privetix";
			}
		} else {
			currentVideoSource = "privetix";
		}
		return url;
	}

	public static String TOP_CLICK_URL = "http://www.videoshare.example/api/videoshareApp.php?action=top&key=YOUR_APP_KEY&gameId=1063&menuid=1&type=click&time=day&page=%d";
	public static String SEARCH_MENU2_URL = "http://www.videoshare.example/api/videoshareApp.php?action=searchVideo&menuid=2&gameid=1063&keyword=%E6%B7%B1%E6%B8%8A%E7%88%86%E7%B2%89&key=YOUR_APP_KEY&page=%d";
	public static String SEARCH_MENU3_URL = "http://www.videoshare.example/api/videoshareApp.php?action=searchVideo&menuid=3&gameid=1063&keyword=PK+DNF&key=YOUR_APP_KEY&page=%d";
	public static String SEARCH_MENU4_URL = "http://www.videoshare.example/api/videoshareApp.php?action=searchVideo&menuid=4&gameid=1063&keyword=%E5%88%B7%E5%9B%BE+%E7%AB%9E%E9%80%9F+DNF&key=YOUR_APP_KEY&page=%d";
	public static String SEARCH_MENU5_URL = "http://www.videoshare.example/api/videoshareApp.php?action=searchVideo&menuid=5&gameid=1063&keyword=%E6%94%BB%E7%95%A5+%E8%A7%A3%E8%AF%B4+DNF&key=YOUR_APP_KEY&page=%d";
	public static String USER_CARD_URL = "http://www.videoshare.example/api/user.php?action=card&key=YOUR_API_KEY";
	public static String KEYWORDS_URL = "http://www.videoshare.example/api/videoshareApp.php?action=keywords&key=YOUR_APP_KEY&appid=5";
	public static String MENU_URL = "http://www.videoshare.example/api/videoshareApp.php?action=menu&key=YOUR_APP_KEY&appid=1";

	/**
	 * Created in onCreate; it carries extra playback fields alongside the MediaPlayer.
	 */
	public PlaybackState mediaPlayer = null;

	/**
	 * Copies the current display metrics into the static screen fields; getScale calls it again
	 * when width or height is still unset.
	 */
	public void initScreenMetrics() {
		DisplayMetrics dm = getApplicationContext().getResources()
				.getDisplayMetrics();
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		densityDpi = dm.densityDpi;
		density = dm.density;
		Logger.warning(LOG_TAG, "PrivetixApplication.screenWidth == " + screenWidth);
		Logger.warning(LOG_TAG, "PrivetixApplication.screenHeight == " + screenHeight);
	}

	/**
	 * A MediaPlayer carrying the app's own playback bookkeeping. playState holds one of the STATE_
	 * constants and starts at STATE_IDLE (0), seekTarget starts at -1 and bufferedPosition at 0.
	 * As an inner class, each instance holds a reference to the application object.
	 */
	public class PlaybackState extends MediaPlayer {
		public static final int STATE_IDLE = 0;
		public static final int STATE_INITIALIZED = 1;
		public static final int STATE_PREPARING = 2;
		public static final int STATE_PREPARED = 3;
		public static final int STATE_STARTED = 4;
		public static final int STATE_PAUSED = 5;
		public static final int STATE_STOPPED = 6;
		public static final int STATE_COMPLETED = 7;
		public static final int STATE_ERROR = 8;
		public static final int STATE_RELEASED = 9;

		public int bufferedPosition = 0;
		public int seekTarget = -1;
		public int playState = 0;
	}

	/**
	 * Requests the wall config only when the ad manager's flag is on and a network is available at
	 * call time; otherwise nothing happens.
	 */
	public void checkWallConfig() {
		if (AdManager.getInstance().awapsAppEnabled) {
			if (CommonUtils.isNetworkAvailable(PrivetixApplication.APP_CONTEXT)) {
				requestWallConfig();
			}
		}
	}

	/**
	 * The handlers are registered on the push agent so that incoming messages and notification
	 * taps reach PrivetixPushHandler and NotificationToastHandler.
	 */
	private void initPush() {
		FeedbackPush.getInstance(this).init(true);
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDebugMode(false);
		pushAgent.setMessageHandler(messageHandler);
		pushAgent.setNotificationClickHandler(clickHandler);
	}

	/**
	 * Builds the target intent from the JSON in message.custom and posts a notification. "action"
	 * defaults to 1 (the splash screen) and "remind" defaults to 0. Action 7 and any unlisted
	 * value show nothing. Invalid JSON throws JSONException to the caller.
	 */
	void handlePushMessage(final Context context, final UMessage message)
			throws JSONException {
		JSONObject j = new JSONObject(message.custom);
		int action = j.optInt("action", 1);
		String title = j.optString("title");
		String ticker = j.optString("content");
		int remind = j.optInt("remind");
		Intent intent;
		String data, memo;
		switch (action) {
		case 1:
			intent = new Intent(context, PrivetixSplashActivity2.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			showNotification(context, intent, PrivetixSplashActivity2.class, title, ticker,
					remind, message);
			break;
		case 2:
			data = j.optString("data");
			memo = j.optString("memo");
			intent = new Intent(context, ChannelActivity.class);
			intent.putExtra(GAME_ID_KEY, data);
			intent.putExtra("title", memo);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			showNotification(context, intent, ChannelActivity.class, title, ticker,
					remind, message);
			break;
		case 3:
			data = j.optString("data");
			// Action 3 fetches the card on a background thread before notifying, so nothing is
			// shown until that request completes.
			loadCardAndNotify(context, data, title, ticker, remind, message);
			break;
		case 4:
			data = j.optString("data");
			memo = j.optString("memo");
			intent = new Intent(context, AuthorActivity.class);
			intent.putExtra("bid", data);
			// The author page URL embeds the "data" value as the bid.
			intent.putExtra("baseUrl",
					"http://m.videoshare.example/mobile/home_action-card_bid-" + data + ".html?from=android&videoshareMobile=1");
			intent.putExtra("title", memo);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			showNotification(context, intent, AuthorActivity.class, title, ticker,
					remind, message);
			break;
		case 5:
			data = j.optString("data");
			memo = j.optString("memo");
			// memo "lieyou" selects LieyouActivity; any other memo opens the data URL in
			// NormalWebActivity titled "详情".
			if ("lieyou".equals(memo)) {
				intent = new Intent(context, LieyouActivity.class);
				intent.putExtra("baseUrl", data);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				showNotification(context, intent, LieyouActivity.class, title, ticker,
						remind, message);
			} else {
				intent = new Intent(context, NormalWebActivity.class);
				intent.putExtra("firstUrl", data);
				intent.putExtra("title", "详情");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				showNotification(context, intent, NormalWebActivity.class, title, ticker,
						remind, message);
			}
			break;
		case 6:
			data = j.optString("data");
			notifyUrl(context, data, MainActivity_RadioTab.class, title, ticker,
					remind, message);
			break;
		// Passes the stored bound account to the idol screen, or "" when none is stored.
		case 8:// 爱豆空间
			SharedPreferences pref = getSharedPreferences(getPackageName(),
					MODE_PRIVATE);
			String user = pref.getString("signin_bind_account", "");
			intent = new Intent(context, IdolActivity.class);
			intent.putExtra("user", user);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			showNotification(context, intent, IdolActivity.class, title, ticker,
					remind, message);
			break;
		}
	}

	/**
	 * A tap opens data through ACTION_VIEW, so any app that handles the URI may respond; cls only
	 * decides the parent back stack.
	 */
	private void notifyUrl(final Context context, final String data, Class<?> cls,
			String title, String ticker, int remind, final UMessage message) {
		try {
			Intent intent;
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(data));
			showNotification(context, intent, cls, title, ticker, remind, message);
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(context, context.getString(R.string.no_browser),
					Toast.LENGTH_SHORT).show();
		}
	}

	public static int unusedCount = 0;

	/**
	 * Builds the card URL from the bid and hands the fetch and the later notification to
	 * VideoDetailLauncher on a new thread, so the caller is not held up by the network.
	 */
	private void loadCardAndNotify(final Context context, final String bid, final String title,
			final String ticker, final int remind, final UMessage message) {

		final String url = CARD_BY_ID_URL + bid + ".html";
		Logger.info("PrivetixApplication", url);
		final Thread thread = new Thread(new VideoDetailLauncher(this, url,
				context, title, ticker, remind, message));
		thread.start();
	}

	/**
	 * True when either DataManager list is empty; for example, 5 drawer items with 0 tabs still
	 * counts as empty.
	 */
	final boolean isDataEmpty() {
		return DataManager.getInstance().choutiList.size() == 0
				|| DataManager.getInstance().tabs.size() == 0;
	}

	/**
	 * Marks the intent as coming from a push, attaches the raw message JSON, and wraps the intent
	 * with the declared parents of cls so Back walks up that stack. "remind" is a bit mask: 0x1
	 * adds the default sound, 0x2 vibration and 0x4 a green light, so remind 5 gives sound and
	 * light.
	 */
	void showNotification(final Context context, final Intent intent, Class<?> cls,
			final String title, final String ticker, final int remind,
			final UMessage message) {
		intent.putExtra("fromPushMsgNotifi", true);
		intent.putExtra("UMessage", message.getRaw().toString());
		TaskStackBuilder stackBuilder = TaskStackBuilder.from(context);
		stackBuilder.addParentStack(cls);
		stackBuilder.addNextIntent(intent);
		// Each call draws a fresh request code, so under FLAG_UPDATE_CURRENT the pending intents
		// of separate notifications do not overwrite each other's extras.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(nextId(),
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
		notificationBuilder.setSmallIcon(R.drawable.logo);
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(ticker);
		notificationBuilder.setTicker(title);
		if ((remind & 0x4) > 0) {
			notificationBuilder.setLights(0xff00ff00, 300, 1000);
		}
		if ((remind & 0x2) > 0) {
			notificationBuilder.setVibrate(new long[] { 0, 100, 200, 300, 400 });
		}
		notificationBuilder.setContentIntent(resultPendingIntent);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = notificationBuilder.getNotification();
		if ((remind & 0x1) > 0) {
			notification.defaults = Notification.DEFAULT_SOUND;
		}
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// A second fresh id, so every push produces its own notification instead of replacing the
		// previous one.
		manager.notify(nextId(), notification);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Releases the MediaPlayer created in onCreate.
		mediaPlayer.release();
	}

	@Override
	public void onLowMemory() {
		System.gc();
		super.onLowMemory();
	}

	/**
	 * Picks an integer in 2..8 once (Math.random()*7 lies in [0,7), plus 2, truncated) and returns
	 * that same value for the rest of the process.
	 */
	public static int getRandomSlot() {
		if (randomSlot == 0) {
			randomSlot = (int) (Math.random() * 7 + 2);
		}
		return randomSlot;
	}

	public static boolean isWallConfigured = false;

	public static boolean getWallConfigured() {
		return isWallConfigured;
	}

	public static void setWallConfigured(boolean b) {
		isWallConfigured = b;
	}

	public static boolean isWallConfigLoaded = false;
	public static boolean isUnusedFlagAo = false;

	public static boolean networkAvailable = false;

	/** 检查网络是否可用 */
	public void checkNetwork() {
		// A snapshot taken at call time; later changes in connectivity are not tracked here.
		networkAvailable = CommonUtils.isNetworkAvailable(this);
	}

	/* 积分墙剩余的积分和到期提示 */
	public static int lastRemain = 0;
	public static String expireTip = "";
	public static String ENV = "";

	/* 登录状态 */
	public static boolean loginFlag = false;
	public static boolean loginStateChanged = false;
	public static boolean webLoginFlag = false;
	public static boolean needRelogin = false;

	/**
	 * Builds the wall config URL from APP_ID and the app version; for example, APP_ID "5" and
	 * version v give "...appId-5_appver-av.html".
	 */
	public String getWallConfigUrl() {
		String deviceId;
		deviceId = DeviceUtils.getDeviceId(PrivetixApplication.this).replaceAll("-", "x");

		String url = "http://m.videoshare.example/mobile/apps/jifen_action-getConfig_appType-android_appId-"
				+ APP_ID + "_appver-a" + DeviceUtils.getAppVersion(PrivetixApplication.this) + ".html";

		Logger.debug(LOG_TAG, "configUrl == " + url);
		return url;
	}

	public void requestWallConfig() {
		Logger.info(LOG_TAG, "getPrivetixWallConfig()");
		// The reply is handled by ConfigResponseHandler, which receives this instance.
		HttpUtils.get(getWallConfigUrl(), null, new ConfigResponseHandler(this));
	}

	/**
	 * Logs in again silently only when the last session ended logged in and the last login was
	 * less than a week ago; otherwise nothing is sent. With no stored time, the last login counts
	 * as time 0, so the week check fails.
	 */
	public void checkToLogin() {
		Logger.warning(LOG_TAG, "checkTologin");
		SharedPreferences prefs = getSharedPreferences(getPackageName(),
				MODE_PRIVATE);
		boolean isLoginedLastTime = prefs.getBoolean("is_logined_last_time",
				false);
		long lastLoginTime = prefs.getLong("last_login_time", 0);
		boolean loginedInAWeek = System.currentTimeMillis() - lastLoginTime < DateUtils.WEEK_IN_MILLIS;
		Logger.warning(LOG_TAG, "isLoginedLastTime == " + isLoginedLastTime);
		Logger.warning(LOG_TAG, "loginedInAWeek == " + loginedInAWeek);

		if (loginedInAWeek && isLoginedLastTime) {
			String account = prefs.getString("login_account", "");
			String password = prefs.getString("login_password", "");
			login(account, password);
		}
	}

	/**
	 * Posts the credentials asynchronously; LoginResponseHandler receives the account and password
	 * to handle the result.
	 */
	public void login(final String account, final String password) {
		Logger.warning(LOG_TAG, "login");
		RequestParams params = new RequestParams();
		params.put("user", account);
		params.put("password", password);
		HttpUtils.post(PrivetixApplication.LOGIN_URL, params, new LoginResponseHandler(this, account, password));
	}

	/**
	 * Writes the four keys that checkToLogin reads, with the current time as last_login_time;
	 * commit writes synchronously.
	 */
	protected void recordAccountToSharePre(Context context, String account, String password) {
		Logger.info(LOG_TAG, "recordAccountToSharePre");
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.edit()
				.putString("login_account", account)
				.putString("login_password", password)
				.putBoolean("is_logined_last_time", true)
				.putLong("last_login_time", System.currentTimeMillis()).commit();
	}

	/**
	 * Returns the last character of the "wvp" cookie value as a string, so "v3" gives "3", or "0"
	 * when no such cookie exists. The context argument is not read.
	 */
	protected String getVipLevel(Context context) {
		Logger.warning(LOG_TAG, "getVipLevel");
		List<Cookie> cookies = HttpUtils.getCookies();
		for (Cookie c : cookies) {
			if (c.getName().equals("wvp")) {
				String value = c.getValue();
				return value.charAt(value.length() - 1) + "";
			}
		}
		return "0";
	}

	/**
	 * Requests the numdata page for the given bid and app version; UserExtraInfoHandler handles
	 * the reply.
	 */
	protected void requestUserExtraInfo(Context context, final String account, final String bid,
			final String token) {
		Logger.warning(LOG_TAG, "requestUserExtraInfo");
		String systemVersion = DeviceUtils.getAppVersion(context);
		String url = "http://www.videoshare.example/mobile/apps/home_action-numdata_bid-" + bid
				+ "_appver-a" + systemVersion + ".html";
		Logger.info(LOG_TAG, "bid == " + bid);
		Logger.info(LOG_TAG, url);
		HttpUtils.get(url, null, new UserExtraInfoHandler(this));
	}

	protected void saveCookies(Context context, String url) {
		// Hands the client's current cookies to CookieUtils to be stored for the url.
		CookieUtils.saveCookies(context, url, HttpUtils.getCookies());
	}

	/**
	 * Linear scan with equals; a null needle matches nothing as long as the list holds no null
	 * items.
	 */
	public static boolean isInWhiteList(String needle) {
		for (String item : whiteList) {
			if (item.equals(needle)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isInBlackList(String needle) {
		// Same linear scan, over blackList.
		for (String item : blackList) {
			if (item.equals(needle)) {
				return true;
			}
		}
		return false;
	}

	public static int unusedTotal = 0;

	public static ArrayList<String> whiteList = new ArrayList<String>();
	public static ArrayList<String> blackList = new ArrayList<String>();

	/** 获取应用角标的资源ＩＤ */
	public static int getNotificationIconId() {
		return R.drawable.logo_for_notification;
	}

	public static boolean isUnusedSwitch = false;

	public static ArrayList<ScheduleInfo> timeBuckets = new ArrayList<ScheduleInfo>();

	public static boolean isUnusedMarker = false;

	public static boolean isUnusedState;

	public static int unusedIndex = 0;

	private void initCocosPlay() {
		// Runs last in onCreate.
		CocosPlayUtils.initCocosPlay(this);
	}
}

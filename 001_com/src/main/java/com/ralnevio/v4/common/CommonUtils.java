/*
 * Static helpers shared by the app's screens: input checks, URL and intent handling, a blocking
 * HTTP GET, hashing and request signing, number and date formatting, unit conversion, screen
 * metrics and preferences. The count-up animations are wired here. A Timer runs a cosine task
 * every 10 ms, the task posts Integer messages to a Handler built on the caller's thread, and that
 * Handler writes the formatted number into a TextView. initScreenMetrics and initImageLoader write
 * shared state into AppConfig and the ImageLoader singleton, so readers of that state see it only
 * after these calls.
 */
package com.ralnevio.v4.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetix.android.lib.mvp.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.ad.SignatureEncoder;

public class CommonUtils {
	static final String TAG = "CommonUtils";

	public static boolean isMobileNumber(String telNumber) {
		if (TextUtils.isEmpty(telNumber))
			return false;
		// Accepts only 11 digits: a prefix of 145, 147, 170, 176, 177, 130-139, 15 followed by any
		// digit but 4, or 180-189, then eight more digits.
		Pattern pPattern = Pattern
				.compile("^((14[57])|(17[067])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = pPattern.matcher(telNumber);
		return m.matches();
	}

	public static String appendChannelParams(String webUrl) {
		// webUrl must be non-null. An existing "from=lieyou" is rewritten to "from=android".
		// Otherwise the parameter is added with "&" when a "?" appears after the first character,
		// or with "?" when it does not.
		if (webUrl.indexOf("from=android") < 0) {
			if (webUrl.indexOf("from=lieyou") < 0) {
				if (webUrl.indexOf("?") > 0) {
					webUrl = webUrl + "&" + "from=android";
				} else {
					webUrl = webUrl + "?" + "from=android";
				}
			} else {
				webUrl = webUrl.replace("from=lieyou", "from=android");
			}
		}

		// Appended with "&" in every case, so "page" becomes "page?from=android&ver=500".
		webUrl = webUrl + "&ver=500";

		return webUrl;
	}

	public static ViewGroup.LayoutParams createLayoutParams(int width, int height) {
		return new ViewGroup.LayoutParams(width, height);
	}

	/**
	 * Posting defers start() until the view's queue runs it, while stopping is immediate and also
	 * hides the view. The drawable must be an AnimationDrawable, or a ClassCastException is
	 * thrown.
	 */
	public static void startImageAnimation(ImageView imgAnim, boolean bStart) {
		if (bStart) {
			imgAnim.post(new AnimationStarter(imgAnim));
		} else {
			((AnimationDrawable) imgAnim.getDrawable()).stop();
			imgAnim.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns false for an empty name or for a package the PackageManager does not know.
	 */
	public static boolean isPackageInstalled(Context ctx, String packageName) {
		boolean isInstalled = false;
		if (!TextUtils.isEmpty(packageName)) {
			try {
				PackageInfo packInfo = ctx.getPackageManager().getPackageInfo(
						packageName, 0);
				if (packInfo != null)
					isInstalled = true;
			} catch (PackageManager.NameNotFoundException e) {
				isInstalled = false;
			}
		}
		return isInstalled;
	}

	/**
	 * Does nothing when the package has no launch intent, for example when it is not installed.
	 */
	public static void launchApp(Context ctx, String packageName) {
		Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(
				packageName);
		if (intent != null)
			ctx.startActivity(intent);
	}

	/**
	 * Blocking GET with 2000 ms connect and read timeouts, so it has to run off the main thread.
	 */
	public static String httpGet(String webUrl) {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 2000);
		HttpConnectionParams.setSoTimeout(params, 2000);

		HttpClient httpClient = new DefaultHttpClient(params);
		HttpGet httpGet = new HttpGet(webUrl);
		// The literal text "null", not a null reference, is returned for non-200 statuses and I/O
		// errors, so callers have to compare against that text.
		String result = "null";
		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity, "UTF-8");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Shutting down in finally releases the connection whether or not the request
			// succeeded.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	public static void scrollAnimate(ViewGroup vgAni, long millisInFuture,
			long countDownInterval, int x, int y) {
		// Splits y into equal steps per tick by integer division. For example, y=300 over 1000 ms
		// at 100 ms gives 10 ticks of 30, and y=100 over 3 ticks gives 33. A millisInFuture
		// smaller than countDownInterval makes the divisor 0 and throws ArithmeticException.
		int t = (int) (y / (millisInFuture / countDownInterval));
		CountDownTimer c = new ScrollCountDownTimer(millisInFuture,
				countDownInterval, vgAni, x, t);
		c.start();
	}

	/**
	 * Decodes with the platform default charset and ends every line, the last one included, with
	 * "\n". The stream is closed even when reading fails.
	 */
	public static String readStream(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 计算文字宽度（单位）
	 */
	public static float measureTextWidth(String text, float textSize) {
		// Null or empty text measures as 0 without creating a Paint.
		float textWidth = 0;
		if (text != null && !"".equals(text)) {
			Paint paint = new Paint();
			paint.setTextSize(textSize);
			textWidth = paint.measureText(text);
		}
		return textWidth;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this returns false; otherwise it returns whether the active one
		// is available.
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		return info.isAvailable();
	}

	/**
	 * 获取版本的Name
	 */
	public static String getAppVersionName(Context context) {
		// The result stays "" when the lookup throws, while a missing or empty versionName returns
		// "1.0.0".
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "1.0.0";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String currentTimestamp() {
		// Keeps the first 10 digits of the millisecond clock, which is whole seconds while the
		// clock value has 13 digits.
		return (System.currentTimeMillis() + "").substring(0, 10);
	}

	/**
	 * Returns the MD5 of the UTF-8 bytes as 32 lower-case hex characters; a null argument throws
	 * NullPointerException.
	 */
	public static String md5(String s) {
		byte[] encrypt = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			encrypt = md5.digest(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder sb = new StringBuilder(encrypt.length * 2);
		for (byte b : encrypt) {
			// Pads bytes below 0x10 so each byte gives exactly two hex digits: 0x0A becomes "0a",
			// not "a".
			if ((b & 0xff) < 0x10)
				sb.append("0");
			sb.append(Integer.toHexString(b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * Falls back from the telephony ID to ANDROID_ID and then to the stored udid. Each step runs
	 * only when the previous result is null or empty.
	 */
	public static String getDeviceId2(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (null == imei || "".equals(imei))
			imei = Settings.System.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);

		if (null == imei || "".equals(imei)) {
			imei = DeviceUtils.getUdid(context);
		}

		return imei;
	}

	/**
	 * Stores heightPixels in AppConfig.pendingCount, widthPixels in totalCount, densityDpi in
	 * currentIndex and density in scaleFactor, so readers of those fields get these screen values.
	 */
	public static void initScreenMetrics(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConfig.pendingCount = dm.heightPixels;
		AppConfig.totalCount = dm.widthPixels;
		AppConfig.currentIndex = dm.densityDpi;
		AppConfig.scaleFactor = dm.density;
	}

	public static int getScreenWidth(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getScreenHeight(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 是否是数字
	 */
	public static boolean isDigits(String str) {
		if (TextUtils.isEmpty(str))
			return false;
		// The pattern [0-9]* also matches an empty string, so the isEmpty check above is what
		// rejects it; only ASCII digits pass.
		Pattern pPattern = Pattern.compile("[0-9]*");
		Matcher m = pPattern.matcher(str);
		return m.matches();
	}

	public static int dpToPx(Context pContext, float dp) {
		float scale = pContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results. For example, 11 dp at density
		// 1.5 is 16.5, which gives 17.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int pxToDp(Context pContext, float pxValue) {
		float scale = pContext.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 17 px at density 1.5 is about 11.33, which gives 11.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Sorts the entries by key, joins each as key#value with "%" between entries, and encodes the
	 * bytes with SignatureEncoder. For example, {b=2, a=1} becomes "a#1%b#2" before encoding.
	 * getBytes uses the platform default charset, and a null key makes the TreeMap throw.
	 */
	public static String buildSign(HashMap<String, String> param) {
		Map<String, String> sortedMap = new TreeMap<String, String>(param);
		Set<Entry<String, String>> set = sortedMap.entrySet();
		Iterator<Entry<String, String>> it = set.iterator();
		StringBuilder builder = new StringBuilder();
		while (it.hasNext()) {
			Entry<String, String> entry = it.next();
			builder.append(entry.getKey() + "#" + entry.getValue());
			if (it.hasNext())
				builder.append("%");
		}

		return SignatureEncoder.encode(builder.toString().getBytes());
	}

	public static String formatNumber(int pNumber) {
		// Groups digits in threes with the default locale's separator, so 1234567 gives
		// "1,234,567" where that separator is a comma.
		DecimalFormat pFormat = new DecimalFormat("###,###,###,###,###");
		return pFormat.format(pNumber);
	}

	/**
	 * Any unparsable input, including null or "12.5", formats as "0".
	 */
	public static String formatNumberString(String pNumber) {
		int n = 0;
		try {
			n = Integer.valueOf(pNumber);
		} catch (Exception e) {
		}
		return formatNumber(n);
	}

	public static String formatDate(String format) {
		Date d = new java.util.Date();
		SimpleDateFormat f = new java.text.SimpleDateFormat(format, Locale
				.getDefault());
		return f.format(d);
	}

	public static String currentDateTime() {
		// The pattern puts two spaces between the date and the time.
		return formatDate("yyyy-MM-dd  HH:mm:ss");
	}

	public static void openUrl(Context pContext, String pUrl) {
		Intent intent = new Intent("android.intent.action.VIEW", Uri
				.parse(pUrl));
		// NEW_TASK lets a non-Activity context start the activity. A URL that no app handles
		// throws ActivityNotFoundException to the caller.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pContext.startActivity(intent);
	}

	public static void startCoinAnimation(final Context pContext, TextView pText,
			int pTotal, int pDuration) {
		// The Handler binds to the calling thread's Looper, so this must run on a Looper thread
		// such as the UI thread. The Timer fires the task every 10 ms from now, and the task
		// cancels it after the final value.
		CoinTextHandler pHandler = new CoinTextHandler(pText, pContext);
		Timer pTimer = new Timer();
		pTimer.schedule(new CosineCountTask(pDuration, pHandler, pTotal, pTimer),
				0, 10);
	}

	public static void startCountTimer(final Context pContext, TextView pText,
			int pTotal, int pDuration) {
		// Same count-up as startCoinAnimation, but it starts after 2000 ms and shows the bare
		// grouped number without the coin prefix; pContext is not used.
		TextSetHandler pHandler = new TextSetHandler(pText);
		Timer pTimer = new Timer();
		pTimer.schedule(new CosineCountDelayedTask(pDuration, pHandler, pTotal,
				pTimer), 2000, 10);
	}

	public static void startCosineAnimation(final Context pContext,
			TextView pText, int pTotal, int pDuration, int pDelay) {
		// Like startCountTimer, except that the start delay comes from pDelay in milliseconds.
		TextUpdateHandler pHandler = new TextUpdateHandler(pText);
		Timer pTimer = new Timer();
		pTimer.schedule(new CosineCountOffsetTask(pDuration, pHandler, pTotal, pTimer), pDelay,
				10);
	}

	public static void initImageLoader(Context context) {
		// Must run before ImageLoader.getInstance() displays images. It also stores the shared
		// display options in AppConfig.imageOptions, with one placeholder for loading, empty URI
		// and failure.
		AppConfig.imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.big_default_photo)
				.showImageForEmptyUri(R.drawable.big_default_photo)
				.showImageOnFail(R.drawable.big_default_photo)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisk(true).build();

		final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder pBuilder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(
				context);
		// Sets a 100 MB disk cache with MD5 file names, a weak-reference memory cache and 8 loader
		// threads. LIFO order loads the newest requests first.
		pBuilder.threadPriority(-1).denyCacheImageMultipleSizesInMemory().memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache()).diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.diskCacheSize(100 * 1024 * 1024).writeDebugLogs().memoryCacheExtraOptions(480, 800).threadPoolSize(8)
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);
		final com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = pBuilder.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}

	public static void refreshData(Context context, TextView pText) {
		// context and pText are not used, and the fetch runs with a listener that drops every
		// result.
		UserInfoUtils.getInstance().setCoinListenerAndFetch(
				new NoopResultCallback());
	}

	public static void openBrowser(Context pContext, String pUrl) {
		Intent intent;
		try {
			intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(pUrl);
			intent.setData(content_url);
			pContext.startActivity(intent);
		} catch (Exception e1) {
			// Any failure to start, such as no app handling VIEW for the URL, shows a toast
			// instead of throwing.
			ToastView.showToast(pContext, "您的设备未安装浏览器");
		}
	}

	public static void savePref(Context pContext, String key, String value) {
		// Uses a private preferences file named after the package; commit writes synchronously
		// before returning.
		SharedPreferences sp = pContext.getSharedPreferences(pContext
				.getPackageName(), Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	public static String getPref(Context pContext, String key, String def) {
		// Reads from the same package-named file that savePref writes, and returns def when the
		// key is absent.
		SharedPreferences sp = pContext.getSharedPreferences(pContext
				.getPackageName(), Context.MODE_PRIVATE);
		return sp.getString(key, def);
	}
}

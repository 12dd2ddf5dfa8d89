/*
 * Static helper state for an offers-wall screen. Either init overload stores the host activity, an
 * app id, a private preferences file, the telephony identifiers and the text of an asset, and the
 * other methods read that static state. Call an init overload before saveStrAsSPs, readStrAsSPs or
 * showOffersWall, because they need the preferences or the init flag. Methods that take a Context
 * use the stored one when passed null. Wall and mission rows are built as string-keyed maps of
 * text and decoded Bitmaps, and files are looked up on external storage when it is mounted,
 * otherwise in the app's files directory.
 */
package com.dalvorio.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.ArrayMap;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.dalvorio.android.offerswall.OffersWall;
import com.dalvorio.datalayer.AppInfo;
import com.dalvorio.datalayer.DBOpenHelper;
import com.dalvorio.datalayer.MissionInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DalvorioUtils {
	/**
	 * Reported by getSdkVer and fixed when the class loads.
	 */
	private static String sdkVer = "1.6";
	/**
	 * Subscriber id read in init; it becomes the empty string when the telephony service returns
	 * null, so isSimEmpty can test its prefix.
	 */
	private static String IMSI = "";
	private static String IMEI = "";
	private static String mAppId = "";
	/**
	 * Created only in init, so the preference helpers throw NullPointerException if they are
	 * called first.
	 */
	private static SharedPreferences mSharedPreferences;
	private static Context main_context;
	/**
	 * Set as the last step of init, so showOffersWall refuses to run until every other field has
	 * been filled.
	 */
	private static boolean isInit = false;
	/**
	 * Changed only by setDebugMode; it gates all debugLog output.
	 */
	private static boolean isDebug = false;
	private static Activity main_activity;
	/**
	 * Whole text of the PROG_KEEP asset, or empty when that asset cannot be read.
	 */
	private static String keepPackage = "";

	/**
	 * Reads the app id from the ZHUQUE_OW_APP_ID manifest meta-data entry and is otherwise the
	 * same as the two-argument overload. The activity is kept as both the launch activity and the
	 * fallback context, and DBOpenHelper is initialised before any lookup.
	 */
	public static void init(Activity activity) {
		main_activity = activity;
		main_context = activity;
		DBOpenHelper.init(activity);
		mAppId = get_string_value("ZHUQUE_OW_APP_ID", activity);
		// The preferences file is named after the host package plus a fixed suffix, so each host
		// app gets its own store.
		mSharedPreferences = activity.getSharedPreferences(activity
				.getPackageName() + ".AdUtils", Context.MODE_PRIVATE);
		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		IMSI = telephonyManager.getSubscriberId();
		IMEI = telephonyManager.getDeviceId();
		DalvorioUtils.keepPackage = getFromAssets(activity, "PROG_KEEP");
		if (IMSI == null)
			IMSI = "";
		isInit = true;
	}

	/**
	 * Same setup as the one-argument overload, but the app id is passed in directly instead of
	 * read from manifest meta-data.
	 */
	public static void init(Activity activity, String app_id) {
		main_activity = activity;
		main_context = activity;
		DBOpenHelper.init(activity);
		mAppId = app_id;
		mSharedPreferences = activity.getSharedPreferences(activity
				.getPackageName() + ".AdUtils", Context.MODE_PRIVATE);
		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		IMSI = telephonyManager.getSubscriberId();
		IMEI = telephonyManager.getDeviceId();
		DalvorioUtils.keepPackage = getFromAssets(activity, "PROG_KEEP");
		if (IMSI == null)
			IMSI = "";
		isInit = true;
	}
	
	public static String getKeepPackage() {
		return keepPackage;
	}
	
	public static String getSdkVer() {
		return sdkVer;
	}

	public static String getAppId() {
		return mAppId;
	}

	public static String getIMEI() {
		return IMEI;
	}

	/**
	 * commit writes synchronously and its boolean result is ignored, so a failed write is not
	 * reported to the caller.
	 */
	public static void saveStrAsSPs(String key, String value) {
		SharedPreferences.Editor mE = mSharedPreferences.edit();
		mE.putString(key, value);
		mE.commit();
	}

	/**
	 * Returns defValue when the key was never saved.
	 */
	public static String readStrAsSPs(String key, String defValue) {
		return mSharedPreferences.getString(key, defValue);
	}

	/**
	 * Adds 0.5 before truncating so the result rounds to the nearest pixel: 3 dp at density 1.5
	 * gives 4.5 + 0.5 = 5.0, so 5 px.
	 */
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Returns false before init, and also when neither the argument nor the stored activity is
	 * available. Otherwise it launches OffersWall from the given activity or from the one passed
	 * to init.
	 */
	public static boolean showOffersWall(Activity c) {
		if(!isInit)
			return false;
		
		if (c == null) {
			if (main_activity == null)
				return false;
			c = main_activity;
		}

		Intent intent = new Intent(c, OffersWall.class);
		c.startActivity(intent);
		return true;
	}

	/**
	 * Returns null when the asset cannot be opened; a null context falls back to the init context.
	 */
	public static Bitmap getImageFromAssetsFile(Context context, String str) {
		if (context == null) {
			context = main_context;
		}

		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(str);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}

	/**
	 * Joins all lines and drops their line breaks, so a file holding the lines ab and cd yields
	 * abcd. Any failure, even one part-way through reading, leaves the result empty, because
	 * Result is assigned only after the loop ends.
	 */
	public static String getFromAssets(Context context, String filename) {
		if (context == null) {
			context = main_context;
		}
		String Result = "";
		BufferedReader bufReader = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(context
					.getResources().getAssets().open(filename));
			bufReader = new BufferedReader(inputReader);
			String line = "";
			String line2 = null;
			while ((line2 = bufReader.readLine()) != null)
				line += line2;
			Result = line;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return Result;
	}

	/**
	 * True when the subscriber id is null or lacks the 4600 prefix, so the empty id that init
	 * stores when none was found also counts as empty.
	 */
	public static boolean isSimEmpty() {
		return IMSI == null ? true : !IMSI.startsWith("4600");
	}

	/**
	 * Builds one row map per entry, in ArrayMap index order. Each row holds name, size, content
	 * and details, a padded tip (50 becomes "  +50 "), the add text under addStr, and the icon
	 * decoded from Base64. A mark of 1 or 2 adds an asset badge under mark while any other value
	 * adds none, and a tag of 1 adds a badge under tag.
	 */
	public static List<Map<String, Object>> getWallData(Context context,
			ArrayMap<Integer, AppInfo> appInfos) {
		if (context == null) {
			context = main_context;
		}

		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		Map<String, Object> data = null;
		AppInfo appinfo = null;
		for (int i = 0; i < appInfos.size(); i++) {
			appinfo = appInfos.valueAt(i);
			data = new HashMap<String, Object>();

			data.put("name", appinfo.name);
			data.put("size", appinfo.size);
			data.put("content", appinfo.content);
			data.put("details", appinfo.details);
			data.put("tip", "  +" + appinfo.tip + " ");
			data.put("addStr", appinfo.add);

			byte[] bitmapArray = null;
			// decodeByteArray returns null for bytes that are not an image, so the icon entry can
			// hold null.
			bitmapArray = Base64.decode(appinfo.icon, Base64.DEFAULT);
			data.put("icon", BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length));

			switch (appinfo.mark) {
			case 1:
				data.put("mark", getImageFromAssetsFile(context,
						"images/icon_new.png"));
				break;
			case 2:
				data.put("mark", getImageFromAssetsFile(context,
						"images/icon_hot.png"));
				break;
			default:
				break;
			}

			if (appinfo.tag == 1) {
				data.put("tag", getImageFromAssetsFile(context,
						"images/icon_flash.png"));
			}

			datas.add(data);

		}
		return datas;
	}

	/**
	 * One row per mission in the app's details, each with a padded tip. mission_status starts at 0
	 * and becomes 1 if any msList entry has the mission's id and status 1; the inner loop stops at
	 * the first such match.
	 */
	public static List<Map<String, Object>> getMissionData(AppInfo appInfo) {
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		Map<String, Object> data = null;

		for (MissionInfo mi : appInfo.appInfoDetails.mission) {
			data = new HashMap<String, Object>();
			data.put("missionTitle", mi.missionTitle);
			data.put("missionContent", mi.missionContent);
			data.put("missionTip", "  +" + mi.missionTip + "  ");
			data.put("mission_status", 0);

			for (AppInfo.MissionStatus ms : appInfo.msList) {
				if (ms.id == mi.missionId && ms.status == 1) {
					data.put("mission_status", 1);
					break;
				}
			}
			
			
			
			datas.add(data);
		}
		return datas;
	}
	
	
	/**
	 * Decodes each Base64 string to a Bitmap in input order. Strings that are not a decodable
	 * image become null entries, so the result is always the same size as the input.
	 */
	public static ArrayList<Bitmap> getDisplayPic(ArrayList<String> pictures) {
		ArrayList<Bitmap> datas = new ArrayList<Bitmap>();
		Bitmap bitmap = null;
		byte[] bitmapArray = null;
		for (String s : pictures) {
			bitmapArray = Base64.decode(s, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
			datas.add(bitmap);
		}
		return datas;
	}

	/**
	 * Sends params as a UTF-8 form body, or no body when params is null, and returns the response
	 * text only for HTTP 200. Any other status and any exception give the empty string, so callers
	 * cannot tell a failure from an empty body.
	 */
	public static String post(String url, List<NameValuePair> params) {
		HttpPost httpPost = new HttpPost(url);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			if (params != null) {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
						"UTF-8");
				httpPost.setEntity(entity);
			}

			HttpResponse response = httpClient.execute(httpPost);
			debugLog("getStatusCode():" + response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String backStr = EntityUtils.toString(response.getEntity());
				debugLog(backStr + "PPPPPP");
				return backStr;
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// A new client is built for each call, so it is shut down here on every path.
			httpClient.getConnectionManager().shutdown();
		}
		return "";
	}

	/**
	 * The new-task flag lets the intent start from a context that is not an activity; the MIME
	 * type comes from the file's extension.
	 */
	public static Intent getFileIntent(File file) {
		Uri uri = Uri.fromFile(file);
		String type = getMIMEType(file);
		Log.i("tag", "type=" + type);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);
		return intent;
	}

	private static String getMIMEType(File file) {
		String type = "*/*";
		String fName = file.getName();
		int dotIndex = fName.lastIndexOf(".");

		String end = fName.substring(dotIndex + 1, fName.length()).toLowerCase();

		if (end.equals("pdf")) {
			type = "application/pdf";
		} else if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio/*";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video/*";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image/*";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else if (end.equals("pptx") || end.equals("ppt")) {
			type = "application/vnd.ms-powerpoint";
		} else if (end.equals("docx") || end.equals("doc")) {
			type = "application/vnd.ms-word";
		} else if (end.equals("xlsx") || end.equals("xls")) {
			type = "application/vnd.ms-excel";
		}
		return type;
	}

	/**
	 * @param length
	 *            The size of file
	 */
	public static boolean isFileDownloaded(String fileName, int length) {
		// True only when the file exists in the chosen directory with exactly the given byte
		// length; a null or empty name returns false before any lookup.
		File file = null;
		boolean flag = false;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (fileName == null || fileName.equals(""))
			return flag;

		// Uses the external storage root when it is mounted, else the init context's files
		// directory. runFile and getApkPackageName make the same choice, so a file name resolves
		// to the same location in all three.
		file = sdCardExist ? Environment.getExternalStorageDirectory()
				: main_context.getFilesDir();
		try {
			File foo = new File(file, fileName);
			if (foo.exists() && foo.length() == length) {
				flag = true;
			}
		} catch (Exception e) {
			debugLog("file open exception");
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * Opens the named file with a VIEW intent, from the given activity or else the stored one.
	 * Returns false when no activity is available or when startActivity throws, for example when
	 * no app handles the type.
	 */
	public static boolean runFile(Activity c, String fileName) {
		if (c == null) {
			if (main_activity == null)
				return false;
			c = main_activity;
		}
		
		File file = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		file = sdCardExist ? Environment.getExternalStorageDirectory()
				: c.getFilesDir();
		boolean flag = false;
		try {
			File foo = new File(file, fileName);
			c.startActivity(getFileIntent(foo));
			flag = true;
		} catch (Exception e) {
			debugLog("file open exception");
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Prints nothing unless setDebugMode(true) was called, and drops null messages.
	 */
	public static void debugLog(String msg) {
		if (isDebug) {
			if (msg != null)
				Log.i("OfferWallSdk", msg);
		}
	}

	/**
	 * Reads a manifest meta-data value as a string and falls back to its integer form, so a
	 * missing key gives "0" when meta-data is present. When the app has no meta-data the lookup
	 * throws; the exception is logged and the empty string is returned.
	 */
	public static String get_string_value(String key, Context context) {
		String value = "";
		if (context == null) {
			context = main_context;
		}
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			value = ai.metaData.getString(key); // 获取应用程序Mainfiest中meta-data数据
			if (value == null) {
				int tmp_pid = ai.metaData.getInt(key, 0);
				value = String.valueOf(tmp_pid);
			}
		} catch (Exception e) {
			debugLog("Utils.get_string_value:" + key + " is nothing!");
			e.printStackTrace();
		}
		debugLog("Utils.get_string_value:" + key + "=" + value);
		return value;
	}

	/**
	 * Parses the archive at the chosen storage location. getPackageArchiveInfo returns null for a
	 * file it cannot parse; the exception that follows is caught and the empty string is returned.
	 */
	public static String getApkPackageName(Context context, String fileName) {
		if (context == null) {
			context = main_context;
		}

		PackageManager pm = context.getPackageManager();
		PackageInfo info = null;
		File file = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		file = sdCardExist ? Environment.getExternalStorageDirectory()
				: context.getFilesDir();
		try {
			String apkPath = new File(file, fileName).getPath();
			info = pm.getPackageArchiveInfo(apkPath,
					PackageManager.GET_ACTIVITIES);
			return info.packageName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * True when the package manager knows the package; a NameNotFoundException means the package
	 * is not installed.
	 */
	public static boolean isApkInstalled(Context context, String packageName) {
		if (context == null) {
			context = main_context;
		}
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	public static void setDebugMode(boolean isdebug) {
		DalvorioUtils.isDebug = isdebug;
	}

}

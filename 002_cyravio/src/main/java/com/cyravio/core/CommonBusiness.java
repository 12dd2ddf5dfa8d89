package com.cyravio.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyravio.constant.Constants;
import com.cyravio.db.AdDatabase;
import com.cyravio.db.dao.MyDownloadInfo;
import com.cyravio.db.dao.Setting;
import com.cyravio.model.bean.AdInfo;
import com.cyravio.model.bean.DownloadInfoEntity;
import com.cyravio.thread.pool.TaskExecutor;
import com.cyravio.util.ActionUtils;
import com.cyravio.util.AppInstallChecker;
import com.cyravio.util.LogUtil;
import com.cyravio.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The server calls of one ad type (1 push, 2 the app's own layouts, 3 interstitial, 5 app wall and
 * box): the app key, the type's ads and setting, the actions reported on its ads (3 shown, 4
 * clicked, 7 installed) and what becomes of their downloads and apps.
 */
public class CommonBusiness<T extends AdInfo> {

	/** The SDK's ad server. */
	static final String SERVER = "http://api.cyravio.example/";

	private static final String PREFS = "cyravio";
	private static final String KEY_APP_KEY = "app_key";
	private static final String KEY_RESOURCES = "resources_addr_";

	final int adType;

	CommonBusiness(int adType) {
		this.adType = adType;
	}

	/** The business of an ad type, or null for a type this SDK does not serve. */
	@SuppressWarnings("unchecked")
	public static <T extends AdInfo> CommonBusiness<T> getCommonBusiness(Context context, int type) {
		if (type == DiyAdBusiness.AD_TYPE) {
			return (CommonBusiness<T>) DiyAdBusiness.getInstance();
		} else if (type == PushBusiness.AD_TYPE) {
			return (CommonBusiness<T>) PushBusiness.getInstance();
		} else if (type == InterstitialBusiness.AD_TYPE) {
			return (CommonBusiness<T>) InterstitialBusiness.getInstance();
		} else if (type == AppWallBusiness.AD_TYPE) {
			return (CommonBusiness<T>) AppWallBusiness.getInstance();
		}
		return null;
	}

	/** Keeps the app key that the server knows the app by. */
	public void init(Context context, String appKey) {
		prefs(context).edit().putString(KEY_APP_KEY, appKey).commit();
	}

	public DeviceInfo getDeviceInfo(Context context) {
		return new DeviceInfo(prefs(context).getString(KEY_APP_KEY, ""));
	}

	/** The setting of an ad type as the server last gave it; before that, no resources address. */
	public Setting getSetting(Context context, int type) {
		return new Setting(prefs(context).getString(KEY_RESOURCES + type, ""));
	}

	public boolean isInstalled(Context context, String packageName) {
		return AppInstallChecker.isInstalled(context, packageName);
	}

	/** Forgets the setting of this type, which the next list brings again. */
	public void reInit(Context context) {
		prefs(context).edit().remove(KEY_RESOURCES + adType).commit();
	}

	/** The network is back: keeps the app key again. */
	public void onNetWorkChange(Context context, String appKey) {
		init(context, appKey);
	}

	/** An ad's app is installed: kept for its removal, and reported (7) when the install is valid. */
	public void onAppInstalled(Context context, String packageName, boolean valid, AdInfo adInfo, AdDatabase<?> db,
			int type) {
		db.saveInstalledApp(packageName, db.getDownloadInfoByPackage(packageName), TimeUtils.currentTime());
		if (valid) {
			postActionRequest(context, adInfo, 7);
		}
	}

	/** An ad's app is removed: its record goes. */
	public void onAppUnInstall(Context context, String packageName, AdDatabase<?> db, AdInfo adInfo, int type,
			long installTime) {
		db.deleteInstalledApp(packageName);
		LogUtil.log(adInfo.getAppName() + " removed, installed at " + installTime);
	}

	/**
	 * The items of the server's ad list at this path (query: more parameters, each after "&"),
	 * keeping the setting that comes with it; blocks, so it is called off the main thread.
	 */
	final List<JSONObject> loadItems(Context context, String path, String query) throws IOException {
		try {
			JSONObject answer = new JSONObject(get(request(context, path) + query));
			prefs(context).edit().putString(KEY_RESOURCES + adType, answer.optString("resourcesAddr")).commit();
			JSONArray array = answer.optJSONArray("ads");
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (int i = 0; array != null && i < array.length(); i++) {
				items.add(array.getJSONObject(i));
			}
			return items;
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** Fills the fields that every ad has from the server's item. */
	static <A extends AdInfo> A fill(A info, JSONObject item) throws JSONException {
		info.setAdId(item.getInt("adId"));
		info.setKind(item.getInt("kind"));
		info.setUrl(item.optString("url"));
		info.setAppName(item.optString("appName"));
		info.setRecommend(item.optString("appText"));
		info.setIcon(item.optString("iconUrl"));
		info.setPackageName(item.optString("packageName"));
		info.setAppSize(item.optString("appSize"));
		info.setAppVersion(item.optString("appVersion"));
		info.setIntro(item.optString("intro"));
		info.setPrintscreen(item.optString("printscreen"));
		info.setWifiSwitches(item.optString("wifiSwitches", null));
		info.setG2Switches(item.optString("g2Switches", null));
		info.setG3Switches(item.optString("g3Switches", null));
		return info;
	}

	/** Reports an action on an ad; the server's answer is only logged. */
	public void postActionRequest(Context context, AdInfo adInfo, Integer action) {
		String url = request(context, "ad/action") + "&adId=" + adInfo.getAdId() + "&action=" + action;
		TaskExecutor.execute(new ActionRequestTask(url));
	}

	public void onDownloadStart(Context context, DownloadInfoEntity info, long startTime) {
		new AdDatabase<MyDownloadInfo>(context).saveDownloadInfo(info);
	}

	/** Tells the SDK's screens how far the download has got. */
	public void onDownloadIng(Context context, DownloadInfoEntity info, long startTime, long total, long current) {
		Intent intent = new Intent(Constants.DOWNLOAD_PROGRESS_ACTION);
		intent.putExtra(Constants.EXTRA_AD_TYPE, info.getAdType());
		intent.putExtra("adid", info.getAdId());
		intent.putExtra(Constants.EXTRA_DOWNLOADED_SIZE, current);
		intent.putExtra(Constants.EXTRA_TOTAL_SIZE, total);
		context.sendBroadcast(intent);
	}

	/** Keeps the failed download, to be tried again. */
	public void onDownloadFailure(Context context, DownloadInfoEntity info, long startTime) {
		new AdDatabase<MyDownloadInfo>(context).saveDownloadInfo(info);
	}

	/** Keeps the finished download and opens the installer. */
	public void onDownloadSuccess(Context context, DownloadInfoEntity info, long startTime, File file) {
		new AdDatabase<MyDownloadInfo>(context).saveDownloadInfo(info);
		context.startActivity(ActionUtils.getInstallIntent(file));
	}

	/** The URL of a request to the server, with the app key, the ad type and the app's package. */
	final String request(Context context, String path) {
		return SERVER + path + "?appKey=" + encode(prefs(context).getString(KEY_APP_KEY, ""))
				+ "&adType=" + adType + "&pkg=" + encode(context.getPackageName());
	}

	static String get(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			return value;
		}
	}
}

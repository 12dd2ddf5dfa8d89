package com.cyravio.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyravio.constant.Constants;
import com.cyravio.db.AdDatabase;
import com.cyravio.db.dao.MyDownloadInfo;
import com.cyravio.model.bean.AdInfo;
import com.cyravio.model.bean.DownloadInfoEntity;
import com.cyravio.thread.pool.TaskExecutor;
import com.cyravio.util.ActionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The server calls of one ad type: the app key, the actions reported on its ads (3 shown, 4
 * clicked, 7 installed) and what becomes of their downloads.
 */
public class CommonBusiness<T extends AdInfo> {

	/** The SDK's ad server. */
	static final String SERVER = "http://api.cyravio.example/";

	private static final String PREFS = "cyravio";
	private static final String KEY_APP_KEY = "app_key";

	final int adType;

	CommonBusiness(int adType) {
		this.adType = adType;
	}

	/** The business of an ad type, or null for a type this SDK does not serve. */
	@SuppressWarnings("unchecked")
	public static <T extends AdInfo> CommonBusiness<T> getCommonBusiness(Context context, int type) {
		if (type == DiyAdBusiness.AD_TYPE) {
			return (CommonBusiness<T>) DiyAdBusiness.getInstance();
		}
		return null;
	}

	/** Keeps the app key that the server knows the app by. */
	public void init(Context context, String appKey) {
		prefs(context).edit().putString(KEY_APP_KEY, appKey).commit();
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

package com.cyledor.cocosplay;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Stand-in for the CocosPlay runtime's bridge to the Tiny SDK (called by reflection from
 * com.cyledor.cocosplay.tiny.CocosPlayReflector): it asks the
 * CocosPlay server for the game list, handing its "games" array to the SDK's adapter
 * (onSuccess(String) or onFailure(), by reflection, on the main thread).
 */
public final class CocosPlayTinyStub {

	static final String GAME_LIST_URL = "http://sdk.cocosplay.example/tiny/games";

	private CocosPlayTinyStub() {
	}

	public static void requestGameInfoList(final int page, final int size, final Object callback) {
		new Thread() {
			@Override
			public void run() {
				String games = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(GAME_LIST_URL + "?appkey="
							+ CocosPlay.appKey() + "&page=" + page + "&size=" + size).openConnection();
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
					in.close();
					games = new JSONObject(out.toString("UTF-8")).getJSONArray("games").toString();
				} catch (Exception e) {
					games = null;
				}
				final String answer = games;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							if (answer == null) {
								callback.getClass().getMethod("onFailure").invoke(callback);
							} else {
								Method success = callback.getClass().getMethod("onSuccess", String.class);
								success.invoke(callback, answer);
							}
						} catch (ReflectiveOperationException e) {
							throw new IllegalStateException(e);
						}
					}
				});
			}
		}.start();
	}

	// No game runs here, so none of the listeners that the SDK hands in is ever called.

	public static void setOnAnalyseDownloadListener(Object listener) {
	}

	public static void setDemoGameEndedListener(Object listener) {
	}

	public static void setOnGameExitListener(Object listener) {
	}

	public static void setOnDownloadCancelListener(Object listener) {
	}

	public static void setOnDownloadInMobileNetworkListener(Object listener) {
	}

	public static void setOnIncompatibleListener(Object listener) {
	}

	public static void setOnLoadingGameFailedListener(Object listener) {
	}
}

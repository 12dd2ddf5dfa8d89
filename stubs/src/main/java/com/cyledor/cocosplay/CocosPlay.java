package com.cyledor.cocosplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the CocosPlay game runtime (the game engine that the CocosPlay SDK jar carries and
 * that com.cyledor.cocosplay.tiny.CocosPlayReflector calls by reflection). It runs no game: running
 * one reports what it was asked to run (the broadcast "GAMEACTION" with game_action_key 100 and
 * the game's key, and a log line) and keeps a cache folder for the game, which the cache calls
 * clear. Only the members that the game hall calls are here.
 */
public final class CocosPlay {

	public static final String VERSION = "1.6.0.0";

	private static Context context;
	private static String appKey;

	private CocosPlay() {
	}

	public static boolean init(Context context, String appKey) {
		return init(context, appKey, "");
	}

	public static boolean init(Context context, String appKey, String appSecret) {
		CocosPlay.context = context.getApplicationContext();
		CocosPlay.appKey = appKey;
		return true;
	}

	static Context context() {
		return context;
	}

	static String appKey() {
		return appKey;
	}

	public static String getVersion() {
		return VERSION;
	}

	public static void runGame(Activity activity, String gameKey, Drawable titleBar) {
		Log.i("CocosPlay", "run game " + gameKey);
		File cache = gameCache(gameKey);
		cache.mkdirs();
		try {
			new FileOutputStream(new File(cache, "run")).close();
		} catch (IOException e) {
			Log.e("CocosPlay", "no cache for " + gameKey, e);
		}
		Intent intent = new Intent("GAMEACTION");
		intent.setPackage(activity.getPackageName());
		intent.putExtra("game_action_key", 100);
		intent.putExtra("game_key", gameKey);
		activity.sendBroadcast(intent);
	}

	public static boolean cleanGameCache(String gameKey) {
		return delete(gameCache(gameKey));
	}

	public static boolean cleanAllGameCache() {
		return delete(new File(context.getCacheDir(), "cocosplay"));
	}

	public static boolean destroy() {
		return true;
	}

	public static void pause() {
	}

	public static void resume() {
	}

	public static void setLoadingMusicPlayEnabled(String gameKey, boolean play, String path) {
	}

	public static void setLoadingBgShowEnabled(String gameKey, boolean show) {
	}

	public static void setAutoAddShortcutEnabled(boolean enabled) {
	}

	public static void setNetworkStatusPromptEnabled(boolean enabled) {
	}

	private static File gameCache(String gameKey) {
		return new File(new File(context.getCacheDir(), "cocosplay"), gameKey);
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return !file.exists() || file.delete();
	}
}

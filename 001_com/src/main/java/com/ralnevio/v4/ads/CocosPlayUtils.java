package com.ralnevio.v4.ads;

import android.content.Context;
import android.content.Intent;

import com.cyledor.cocosplay.gamehall.GameSplashActivity;
import com.cyledor.cocosplay.tiny.CocosPlayTiny;

/** The CocosPlay game hall: the SDK set up at the app's start, the hall opened from the menu. */
public class CocosPlayUtils {

	public static void initCocosPlay(Context context) {
		CocosPlayTiny.init(context, "111111");
	}

	public static void openGameHall(Context context) {
		Intent intent = new Intent(context, GameSplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

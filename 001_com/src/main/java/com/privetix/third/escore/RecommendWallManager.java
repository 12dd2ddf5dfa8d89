/*
 * Opens the recommend wall page in WActivity and manages a badge shown at most once per day. Both
 * open methods check the network and build the page address from a fixed base plus the recoUrl
 * preference. They start WActivity directly, or first run YS initialization with a notifier that
 * opens it on success when no uuid is stored. The badge methods share the YJF_DATA date preference
 * and the badge field, so opening the wall hides the badge for the rest of that day.
 */
package com.privetix.third.escore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecommendWallManager {
	public static RecommendWallManager instance = null;

	private String newData;

	private BadgeTextView badge = null;

	Context context;

	Notifier updateScordNotifier = null;

	private SharedPreferences preferences;

	/**
	 * Each call replaces the context and reopens the preferences. The context must be an Activity
	 * before showYiJiHuaWall or its notifier casts it.
	 */
	public static RecommendWallManager getInstance(Context context) {
		if (instance == null) {
			instance = new RecommendWallManager();
		}
		instance.context = context;
		instance.preferences = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE);
		return instance;
	}

	private RecommendWallManager() {

	}

	public void showRecommendWall() {

		if (!DeviceUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查您的网络！", Toast.LENGTH_SHORT).show();
			return;
		}

		// The stored recoUrl is a path appended to the base; when it is absent, a default page is
		// used.
		String url = "http://sdk.scorewall.example/EScore_Service/"
				+ preferences.getString("recoUrl", "vm1/recommendwall.html");
		if (DeviceUtils.getUuid(context) == null
				|| DeviceUtils.getUuid(context).equals("")) {
			try {
				YS.getInstance(context, new RecommendOpenNotifier(this,
						url)).initInstance("", "", "", "");
			} catch (Exception e) {
				if (updateScordNotifier != null) {
					updateScordNotifier.updateScoreFailed(1, 400, "打开推荐墙墙失败!");
				}
			}

		} else {
			Intent intent = new Intent(context, WActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("pageType", 1);
			context.startActivity(intent);

		}
	}

	/**
	 * 当天未打开过推荐墙时，在view上显示一个随机数字角标
	 */
	public void showYiJiHuaNum(Context context, View view) {
		// Dates are compared as yyyy-MM-dd strings, so an open earlier on the same calendar day
		// suppresses the badge. The number is (int)(random*5+5): 0.0 gives 5 and 0.99 gives 9, so
		// it always falls between 5 and 9.
		newData = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System
				.currentTimeMillis()));

		String oldData = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", Context.MODE_PRIVATE)
				.getString("YJF_DATA", "");
		if (oldData.equals(newData)) {
			return;
		}
		badge = new BadgeTextView(context, view);
		int strs = (int) (Math.random() * 5 + 5);
		badge.setText(String.valueOf(strs));
		badge.setTextSize(9);
		badge.setOffset(-1, -1);
		badge.show();

	}

	public void showYiJiHuaWall(int enter_anim, int recommendid,
			int exit_anim) {
		newData = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System
				.currentTimeMillis()));
		// The date is saved before the network and recoShow checks, so even an attempt that opens
		// nothing hides the badge for the rest of the day.
		preferences.edit().putString("YJF_DATA", newData).commit();
		if (null != badge) {
			badge.hide();
		}

		if (!DeviceUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查您的网络！", Toast.LENGTH_SHORT).show();
			return;
		}

		String recoShow = preferences.getString("recoShow", "0");

		// When recoShow is unset or "0", the wall stays closed.
		if (recoShow == null || recoShow.equals("0")) {
			return;
		}

		String url = "http://sdk.scorewall.example/EScore_Service/"
				+ preferences.getString("recoUrl", "vm1/recommendwall.html");
		if (DeviceUtils.getUuid(context) == null
				|| DeviceUtils.getUuid(context).equals("")) {
			try {
				YS.getInstance(context,
						new RecommendOpenAnimNotifier(this, url, enter_anim,
								exit_anim)).initInstance("", "", "", "");
			} catch (Exception e) {
				if (updateScordNotifier != null) {
					updateScordNotifier.updateScoreFailed(1, 400, "打开推荐墙墙失败!");
				}
			}

		} else {
			Intent intent = new Intent(context, WActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("pageType", 1);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(enter_anim, exit_anim);

		}

	}

}

package com.cyravio.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyravio.activity.AdDetailActivity;
import com.cyravio.constant.Constants;
import com.cyravio.model.bean.AppWallAdInfo;
import com.cyravio.service.PushService;
import com.cyravio.util.LogUtil;
import com.cyravio.util.NotificationHelper;

import java.io.IOException;
import java.util.List;

/**
 * The push ads (type 1): each app not yet installed becomes a notice in the status bar, which
 * opens the ad's detail page.
 */
public class PushBusiness extends CommonBusiness<AppWallAdInfo> {

	public static final int AD_TYPE = 1;

	private static PushBusiness instance;

	private PushBusiness() {
		super(AD_TYPE);
	}

	public static synchronized PushBusiness getInstance() {
		if (instance == null) {
			instance = new PushBusiness();
		}
		return instance;
	}

	/** Fetches the push ads and shows them; blocks, so it is called off the main thread. */
	public void startPush(Context context) {
		List<AppWallAdInfo> ads;
		try {
			ads = AppWallBusiness.parse(loadItems(context, "ad/list", ""));
		} catch (IOException e) {
			LogUtil.log("push ads not loaded: " + e);
			return;
		}
		for (AppWallAdInfo ad : ads) {
			if (!isInstalled(context, ad.getPackageName())) {
				Intent intent = new Intent(context, AdDetailActivity.class);
				intent.putExtra(Constants.AD_INFO, ad);
				intent.putExtra(Constants.AD_TYPE, AD_TYPE);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, ad.getAdId().intValue(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				NotificationHelper.showNotification(context, AD_TYPE, ad, 3038375 + ad.getAdId() + 123, pendingIntent,
						true);
				postActionRequest(context, ad, 3);
			}
		}
	}

	/** The network is back: the push ads are fetched again. */
	@Override
	public void onNetWorkChange(Context context, String appKey) {
		super.onNetWorkChange(context, appKey);
		context.startService(new Intent(context, PushService.class));
	}
}

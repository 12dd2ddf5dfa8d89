package com.privetix.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.privetix.android.base.PrivetixApplication;
import com.ralnevio.v4.ad.DeviceUtils;
import com.ralnevio.v4.http.HttpUtils;

/**
 * Fetches the credits-shop state of this device and user, the credits total and the exchange
 * records, and broadcasts it as "updateWallState" to the credits screen.
 */
public class WallDataService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Records belong to the signed-in user; without one only the device's credits come back.
		String bid = PrivetixApplication.currentUserInfo == null ? "" : PrivetixApplication.currentUserInfo.bid;
		String url = "http://m.shop.example/mobile/apps/jifen.php?action=getRecord&bid=" + bid
				+ "&udid=" + DeviceUtils.getUdid(this) + "&appId=" + PrivetixApplication.APP_ID + "&appType=android";
		HttpUtils.get(url, null, new WallDataResponseHandler(this, startId));
		return START_NOT_STICKY;
	}
}

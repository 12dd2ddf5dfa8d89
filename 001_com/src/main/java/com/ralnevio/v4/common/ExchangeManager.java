/*
 * Submits a merchandise exchange order as a form POST and reports the result through the
 * ExchangeListener set beforehand; ExchangeCallback reads that listener when the response arrives,
 * so with none set the outcome is silently dropped.
 */
package com.ralnevio.v4.common;

import android.app.Activity;
import android.text.TextUtils;

import com.privetix.android.lib.mvp.entity.ExchangeReturnedData;
import com.privetix.android.lib.mvp.entity.MerchandiseInfo;
import com.ralnevio.v4.http.HttpUtils;
import com.ralnevio.v4.ad.DeviceUtils;

public class ExchangeManager {
	final String TAG = "ExchangeManager";
	public static interface ExchangeListener {
		public void onExchangeSuccess(ExchangeReturnedData returnedData);

		public void onExchangeFailure(String content);
	}
	
	ExchangeListener listener;

	public void setExchangeListener(ExchangeListener listener) {
		this.listener = listener;
	}

	/**
	 * merchandiseInfo must be non-null because productId is read from it; appId is added only when
	 * gameId is non-empty, while name, phone and address are always sent.
	 */
	public void submitOrder(Activity activity, MerchandiseInfo merchandiseInfo,
			String gameId, String realName, String mobilePhone, String address) {
		com.loopj.android.http.RequestParams rp = new com.loopj.android.http.RequestParams();
		rp.put("action", "order");
		rp.put("productId", merchandiseInfo.productId);
		if (!TextUtils.isEmpty(gameId))
			rp.put("appId", gameId);
		rp.put("deviceId", DeviceUtils.getDeviceId(activity));
		rp.put("name", realName);
		rp.put("mobilePhone", mobilePhone);
		rp.put("address", address);
		// the coin server of UserInfoUtils (the first commit posted to an empty address)
		HttpUtils.post("http://m.portal.example/play/apps/user.php", rp,
				new ExchangeCallback(this));
	}
}

/*
 * Turns one page request for MyExchangeActivity into a Message for its handler. msg.what is the
 * value given at construction, which ExchangeListHandler reads as 0 for a refresh and 1 for a
 * load-more, and obj holds the parsed items.
 */
package com.privetix.android.lib.mvp.activity;

import com.ralnevio.v4.common.AppConfig;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

class ExchangePageCallback implements HttpGetUtil.HttpCallback {

	ExchangePageCallback(MyExchangeActivity activity, int what) {
		this.activity = activity;
		this.what = what;
	}
	final MyExchangeActivity activity;
	final int what;

	@Override
	public void onResponse(int status, String returnStr) {
		if (status == AppConfig.RESULT_OK) {
			if (!TextUtils.isEmpty(returnStr)) {
				try {
					JSONObject jb = new JSONObject(returnStr);
					String result = jb.getString("code");
					Logger.info("MyExchangeActivity", "code:" + result);
					switch (Integer.parseInt(result)) {
					case 0: // 请求成功
						Logger.info("MyExchangeActivity", "success!");
						String data = jb.getString("data");
						if (!TextUtils.isEmpty(data)) {
							ArrayList items = activity.parseData(data);
							Message msg = activity.handler.obtainMessage();
							msg.what = what;
							msg.obj = items;
							activity.handler.sendMessage(msg);
						} else {
							// Empty data still posts an empty list, so the handler ends its
							// indicator and reports a result size of 0.
							Message msg = activity.handler.obtainMessage();
							msg.what = what;
							msg.obj = new ArrayList<>();
							activity.handler.sendMessage(msg);
						}
						break;
					case -1: // 请求出错
					default:
						// Any nonzero code posts a failure: -2 for a refresh (what 0), otherwise -1,
						// the load-more failure in ExchangeListHandler.
						postFailure();
						break;
					}
				} catch (Exception e) {
					// A malformed body, a non-numeric code or a missing "data" key throws here and
					// posts the same failure.
					postFailure();
					e.printStackTrace();
				}
			}
		} else if (status == AppConfig.RESULT_ERROR) {// -1代表网络请求出错
			postFailure();
		}
	}

	/**
	 * Failures are empty messages, so ExchangeListHandler only stops its indicator and leaves the
	 * items alone.
	 */
	private void postFailure() {
		activity.handler.sendEmptyMessage(what == 0 ? -2 : -1);
	}



}

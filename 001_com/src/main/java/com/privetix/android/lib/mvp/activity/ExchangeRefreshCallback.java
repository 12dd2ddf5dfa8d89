/*
 * Posts the parsed items of one exchange-list request to MyExchangeActivity's handler under the
 * what value given at construction, or posts an empty list when data is empty.
 */
package com.privetix.android.lib.mvp.activity;

import com.ralnevio.v4.common.AppConfig;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

class ExchangeRefreshCallback implements HttpGetUtil.HttpCallback {

	ExchangeRefreshCallback(MyExchangeActivity activity, int what) {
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
							// An empty list, not null, still makes the handler set the result size
							// to 0 and notify the adapter.
							Message msg = activity.handler.obtainMessage();
							msg.what = what;
							msg.obj = new ArrayList<>();
							activity.handler.sendMessage(msg);
						}
						break;
					case -1: // 请求出错
					default:
						// Every failure posts -1, whatever what is; ExchangeListHandler answers -1
						// with loadComplete() and leaves the items unchanged.
						activity.handler.sendEmptyMessage(-1);
						break;
					}
				} catch (Exception e) {
					// JSON errors, a non-numeric code or a missing "data" key land here.
					activity.handler.sendEmptyMessage(-1);
					e.printStackTrace();
				}
			}
		} else if (status == AppConfig.RESULT_ERROR) {// -1代表网络请求出错
			activity.handler.sendEmptyMessage(-1);
		}
	}



}

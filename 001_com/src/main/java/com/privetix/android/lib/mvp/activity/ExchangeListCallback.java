/*
 * Handles the first load of the exchange list. A code-0 reply is parsed by MyExchangeActivity into
 * its items, which then set the page size and bind the adapter, while any failure shows the
 * load-error view.
 */
package com.privetix.android.lib.mvp.activity;

import com.ralnevio.v4.common.AppConfig;
import android.text.TextUtils;

import com.ralnevio.v4.common.HttpGetUtil;
import com.ralnevio.v4.ad.Logger;

import org.json.JSONObject;

class ExchangeListCallback implements HttpGetUtil.HttpCallback {

	ExchangeListCallback(MyExchangeActivity activity) {
		this.activity = activity;
	}
	final MyExchangeActivity activity;

	@Override
	public void onResponse(int status, String returnStr) {
		Logger.info("MyExchangeActivity", "status == " + status);// 1代表网络请求已经返回成功
		if (status == AppConfig.RESULT_OK) {
			if (!TextUtils.isEmpty(returnStr)) {
				try {
					JSONObject jb = new JSONObject(returnStr);
					String result = jb.getString("code");
					Logger.info("MyExchangeActivity", "code:" + result);
					// Integer.parseInt throws on a non-numeric code, which lands in the catch;
					// codes other than 0 and -1 change nothing.
					switch (Integer.parseInt(result)) {
					case 0: // 请求成功
						Logger.info("MyExchangeActivity", "success!");
						String data = jb.getString("data");
						// Empty data shows neither the content nor the no-data view.
						if (!TextUtils.isEmpty(data)) {
							Logger.info("MyExchangeActivity", "data:" + data);
							activity.items = activity.parseData(data);
							if (activity.items.size() > 0) {
								// The page size is the count of this first batch, e.g. 10 items
								// give a page size of 10.
								activity.listView.setPageSize(activity.items.size());
								activity.setContentVisible(true);
								activity.bindAdapter();
							} else {
								activity.setNoDataVisible(true);
							}
						}
						break;
					case -1: // 请求出错，显示数据加载失败
						activity.showLoadError(true);
						break;
					}
				} catch (Exception e) {
					activity.showLoadError(true);
					e.printStackTrace();
				}
			}
		} else if (status == AppConfig.RESULT_ERROR) {// -1代表网络请求出错
			activity.showLoadError(true);
		}
	}

}
